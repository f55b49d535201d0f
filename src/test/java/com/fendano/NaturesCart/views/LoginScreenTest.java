/*
 * Drives the login fragment after a real app start against the test server. Each test types into
 * its fields and clicks its buttons, then checks the next screen and its arguments, the saved
 * preferences, the stored user, static Tags values and the users the server holds. Helpers wrap
 * the usual moves: checkEmail submits an email, login waits for the password step before
 * submitting, openSignup switches to the sign-up form and fills it, pick opens a list dialog and
 * taps a named row, and pickPdf returns a temp file through the chooser's activity result.
 * Anything that needs the server is awaited through waitFor, while checks made locally are
 * asserted straight after the click.
 */
package com.fendano.NaturesCart.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.fendano.NaturesCart.AppTestBase;
import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.db.helpers.DBService;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLoginData;
import com.fendano.NaturesCart.comman.services.webservice.PostParseGet;
import com.fendano.NaturesCart.comman.utils.Tags;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The login screen's jobs from the app's start against the stub: email check, login, sign-up, forgot password, guest, pickers, certificate, currency, eyes. */
public class LoginScreenTest extends AppTestBase {
    /**
     * The test server's account with a password; logging in with it stores user id 12.
     */
    private static final String DEMO = "demo@naturescart.test";
    /**
     * The login fragment from the latest start(). Tests that start again read the new instance
     * through this field.
     */
    private FragmentLoginScreen f;

    private void start() {
        startApp();
        // The cast fails if the app starts on any other screen, for example the cart when a user
        // is already stored.
        f = (FragmentLoginScreen) current();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void waitScreen(Class<?> screen) {
        // Compares the exact class, so a subclass of the wanted screen does not end the wait.
        waitFor(() -> current() != null && current().getClass() == screen);
    }

    private void waitSnackbar(String text) {
        waitFor(() -> text.equals(snackbarText()));
    }

    private String error(int layoutId) {
        CharSequence error = ((TextInputLayout) f.fragmentView.findViewById(layoutId)).getError();
        // Returns null when the layout shows no error.
        return error == null ? null : error.toString();
    }

    private void checkEmail(String email) {
        f.mEditTextEmailIDLogin.setText(email);
        f.mTextViewSubmitButton.performClick();
    }

    private void login(String email, String password) {
        checkEmail(email);
        // The login button appears only after the email check returns, so the password is typed
        // and submitted after this wait.
        waitFor(() -> f.mTextViewLoginButton.getVisibility() == View.VISIBLE);
        f.mEditTextPasswordLogin.setText(password);
        f.mTextViewLoginButton.performClick();
    }

    private GetLoginData.User storedUser() {
        // Reads the saved user through the same PostParseGet call the app uses.
        return new PostParseGet(activity).getUserDataObj(activity).getData().getUser();
    }

    /**
     * Finds the first user in the server's state whose given field equals the value, or returns
     * null. The sign-up test uses null to show that no account was created.
     */
    private static JSONObject serverUser(String key, String value) throws Exception {
        JSONArray users = new JSONObject(serverState()).getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (value.equals(users.getJSONObject(i).optString(key))) return users.getJSONObject(i);
        }
        return null;
    }

    private static String newEmail() {
        // nanoTime makes each sign-up email new, because the server is started once and keeps its
        // users across tests.
        return "signup" + System.nanoTime() + "@naturescart.test";
    }

    private void openSignup(String first, String last, String code, String mobile, String email, String password) {
        // Switches the fragment to its sign-up form first. The same password goes into both
        // password fields, so only the confirm field needs changing to test a mismatch.
        f.mTextViewSignupBottom.performClick();
        f.mEditTextFirstName.setText(first);
        f.mEditTextLastName.setText(last);
        f.mEditTextPhoneCode.setText(code);
        f.mEditTextPhoneNumber.setText(mobile);
        f.mEditTextEmailIDSignup.setText(email);
        f.mEditTextPasswordSignup.setText(password);
        f.mEditTextConfirmPasswordSignup.setText(password);
    }

    private static ListView list(Dialog dialog) {
        return dialog.findViewById(R.id.dialog_country_listview);
    }

    private static View row(Dialog dialog, int i) {
        // Builds a fresh row view from the adapter instead of reading the list's children, so rows
        // can be read and clicked without a layout pass.
        return list(dialog).getAdapter().getView(i, null, list(dialog));
    }

    private static List<String> listed(Dialog dialog) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(dialog).getAdapter().getCount(); i++) {
            names.add(((TextView) row(dialog, i).findViewById(R.id.row_name_textview_name)).getText().toString());
        }
        return names;
    }

    private Dialog pick(EditText field, String name) {
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps the row whose name text equals the given name, then runs the main looper so the
        // click's effects are applied.
        row(dialog, listed(dialog).indexOf(name)).performClick();
        idle();
        return dialog;
    }

    private File pickPdf(int size) throws Exception {
        File file = File.createTempFile("resale", ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The leading zero bytes set the size. The 20-byte PDF header text follows, so
            // pickPdf(10) writes a 30-byte file.
            out.write(new byte[size]);
            out.write("%PDF-1.4 certificate".getBytes("UTF-8"));
        }
        f.mTextViewChooseFile.performClick();
        // The chooser's second item starts an activity for result. The next lines return the temp
        // file's URI to that request as a successful result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        return file;
    }

    @Test
    public void emailWithPasswordRevealsPasswordAndLogin() {
        start();
        checkEmail(DEMO);
        waitFor(() -> f.mTextViewLoginButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, f.mRelativeLayoutPwdField.getVisibility());
        assertEquals(View.VISIBLE, f.mTextViewForgotPasswordLogin.getVisibility());
        // Once the email is known to have a password, the submit button is replaced by the login
        // button and the forgot-password link.
        assertEquals(View.GONE, f.mTextViewSubmitButton.getVisibility());
    }

    @Test
    public void emailCheckStopsBadEmailsAndSendsPasswordlessUserToVerification() {
        start();
        checkEmail("not-an-email");
        // A malformed email is rejected locally without a server call, so the error can be checked
        // straight away.
        assertEquals("Please enter a valid email", error(R.id.input_layout_name));
        checkEmail("nobody@naturescart.test");
        waitSnackbar("No account found for this email address");
        // An unknown email leaves the password area invisible.
        assertEquals(View.INVISIBLE, f.mRelativeLayoutPwdField.getVisibility());
        checkEmail("nopass@naturescart.test");
        // An account without a password goes straight to verification instead of showing a
        // password field.
        waitScreen(FragmentVerification.class);
        Bundle args = current().getArguments();
        assertEquals("nopass@naturescart.test", args.getString(Tags.KEY));
        // The bundle carries the email under Tags.KEY, "0" for the available password, the
        // SMS-country flag "1" and user id 13 under Tags.GUEST_ACTIVE. That user is also stored.
        assertEquals("0", args.getString("pwdavailable"));
        assertEquals("1", args.getString("smscountryflag"));
        assertEquals("13", args.getString(Tags.GUEST_ACTIVE));
        assertEquals("13", storedUser().getQes_app_user_id());
    }

    @Test
    public void loginStoresUserAndEntersApp() throws Exception {
        start();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("naturescart.db").getPath(), null, 0);
        // Seeds a local cart row for user 12 before login; after login the local cart for that
        // user must be empty.
        db.execSQL("INSERT INTO cart(user_id, supplier_id, product_id, item_id) VALUES (?, ?, ?, ?)", new Object[]{"12", "1", "101", "9001"});
        db.close();
        login(DEMO, "secret123");
        waitScreen(FragmentCart.class);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals("12", storedUser().getQes_app_user_id());
        assertEquals("1", prefs(Tags.TAG_SHARED_PREFERENCE_GROUP_ID).getString(Tags.GROUP_ID, null));
        SharedPreferences loginPrefs = prefs(Tags.TAG_SHARED_LOGIN_PREF);
        assertTrue(loginPrefs.getBoolean(activity.getString(R.string.save_login), false));
        assertEquals(DEMO, loginPrefs.getString(activity.getString(R.string.username), null));
        assertEquals("12", prefs(Tags.TAG_SHARED_PREFERENCE_LOGIN).getString(Tags.TAG_USER_ID, null));
        // The value saved under the password key in the email preferences must not contain the
        // typed password.
        assertFalse(prefs(Tags.TAG_SHARED_PREFERENCE_EMAIL).getString(Tags.TAG_PASSWORD, "").contains("secret123"));
        assertEquals("12", Tags.User_Id);
        assertTrue(new DBService().getCartItems(activity, "12").isEmpty());
        // A second start with the stored user skips the login screen and opens the cart.
        startApp();
        assertTrue(current() instanceof FragmentCart);
    }

    @Test
    public void loginBranchesOnPasswordAndUserState() {
        start();
        login(DEMO, "wrong-password");
        // A wrong password keeps the login screen and reports it only in a snackbar.
        waitSnackbar("Incorrect password");
        // The login button is still visible from the first email check, so later accounts are
        // tried by setting both fields and clicking login, without a new email check.
        f.mEditTextEmailIDLogin.setText("blocked@naturescart.test");
        f.mEditTextPasswordLogin.setText("blocked123");
        f.mTextViewLoginButton.performClick();
        waitSnackbar("Your account has been blocked. Please contact customer care.");
        // A blocked account stays on the same fragment instance.
        assertSame(f, current());
        f.mEditTextEmailIDLogin.setText("pending@naturescart.test");
        f.mEditTextPasswordLogin.setText("pending123");
        f.mTextViewLoginButton.performClick();
        waitScreen(FragmentVerification.class);
        assertEquals("pending@naturescart.test", current().getArguments().getString(Tags.KEY));
        // A pending account opens verification and still sets Tags.User_Id to its id, 14.
        assertEquals("14", Tags.User_Id);
    }

    @Test
    public void signupCreatesAccountAndEntersApp() throws Exception {
        start();
        String email = newEmail();
        openSignup("Sam", "Lee", "+91", "9876501234", email, "password1");
        f.mTextViewSignupButton.performClick();
        waitScreen(FragmentCart.class);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        JSONObject user = serverUser("app_user_email", email);
        assertEquals("Sam", user.getString("app_user_firstname"));
        assertEquals("9876501234", user.getString("app_user_mobileno"));
        // The id the server generated for the new user must equal both the stored user's id and
        // Tags.User_Id.
        assertEquals(user.getString("qes_app_user_id"), storedUser().getQes_app_user_id());
        assertEquals(user.getString("qes_app_user_id"), Tags.User_Id);
        assertEquals("1", prefs(Tags.TAG_SHARED_PREFERENCE_GROUP_ID).getString(Tags.GROUP_ID, null));
        assertEquals(email, prefs(Tags.TAG_SHARED_LOGIN_PREF).getString(activity.getString(R.string.username), null));
    }

    @Test
    public void inactiveSignupSaysWhereTheCodeWent() throws Exception {
        // Switches the server to its inactive sign-up mode. The finally block switches it back,
        // because every later test shares the same server.
        shopSetting("signup_is_active", "0");
        try {
            for (String code : new String[]{"+1", "+91"}) {
                // Restarts the app on each pass so that both codes are tried from a fresh login
                // screen.
                start();
                String email = newEmail();
                openSignup("Sam", "Lee", code, "9876501234", email, "password1");
                f.mTextViewSignupButton.performClick();
                waitScreen(FragmentVerification.class);
                // With +1 the message names the email address; with +91 it names the phone code
                // and number.
                assertEquals("A verification code has been sent to " + (code.equals("+1") ? email : "+91 9876501234"),
                        ((TextView) current().getView().findViewById(R.id.fragment_verification_textview_message)).getText().toString());
            }
        } finally {
            shopSetting("signup_is_active", "1");
        }
    }

    @Test
    public void signupChecksItsFieldsInOrder() throws Exception {
        start();
        String email = newEmail();
        openSignup("", "", "", "", "", "");
        f.mTextViewSignupButton.performClick();
        // Fields are checked in a fixed order, and each click reports the first field still
        // failing. Filling that field moves the error to the next one.
        assertEquals("Please enter your first name", error(R.id.fragment_signup_input_first_name));
        f.mEditTextFirstName.setText("Sam");
        f.mTextViewSignupButton.performClick();
        assertEquals("Please enter your last name", error(R.id.fragment_signup_input_last_name));
        f.mEditTextLastName.setText("Lee");
        f.mTextViewSignupButton.performClick();
        assertEquals("Please enter your mobile number", error(R.id.fragment_signup_input_phone_number));
        f.mEditTextPhoneNumber.setText("98765");
        f.mTextViewSignupButton.performClick();
        // A too-short number is reported in a snackbar, awaited through waitFor, unlike the inline
        // field errors before it.
        waitSnackbar("Please enter a valid mobile number");
        f.mEditTextPhoneNumber.setText("9876501234");
        f.mTextViewSignupButton.performClick();
        // A missing phone code is reported with the error text "Code", and only once the number
        // passes.
        assertEquals("Code", error(R.id.fragment_signup_input_phone_code));
        f.mEditTextPhoneCode.setText("+91");
        f.mEditTextEmailIDSignup.setText("sam@");
        f.mTextViewSignupButton.performClick();
        assertEquals("Please enter a valid email", error(R.id.fragment_signup_input_email_id));
        f.mEditTextEmailIDSignup.setText(email);
        f.mTextViewSignupButton.performClick();
        assertEquals(View.VISIBLE, f.mTextViewErrorPasswordSignup.getVisibility());
        // An empty password shows the password hint in red.
        assertEquals(Color.RED, f.mTextViewErrorPasswordSignup.getCurrentTextColor());
        f.mEditTextPasswordSignup.setText("short");
        f.mTextViewSignupButton.performClick();
        assertEquals(Color.RED, f.mTextViewErrorPasswordSignup.getCurrentTextColor());
        f.mEditTextPasswordSignup.setText("password1");
        // Typing a long enough password turns the hint grey at once, without another click.
        assertEquals(activity.getResources().getColor(R.color.text_grey_color), f.mTextViewErrorPasswordSignup.getCurrentTextColor());
        f.mTextViewSignupButton.performClick();
        assertEquals(View.VISIBLE, f.mTextViewErrorConfirmPasswordSignup.getVisibility());
        assertEquals("Passwords do not match", f.mTextViewErrorConfirmPasswordSignup.getText().toString());
        f.mEditTextConfirmPasswordSignup.setText("password1");
        // 6 MB of zeros plus the header is over the 5 MB limit, so sign-up is refused before any
        // account is created.
        pickPdf(6 * 1024 * 1024);
        f.mTextViewSignupButton.performClick();
        waitSnackbar("The certificate file must be 5 MB or smaller");
        assertEquals(null, serverUser("app_user_email", email));
        f.mImageViewDelete.performClick(); // the deleted file no longer blocks the sign-up nor goes with it
        f.mTextViewSignupButton.performClick();
        waitScreen(FragmentCart.class);
        // Once the file is deleted, the certificate is sent as an empty string.
        assertEquals("", serverUser("app_user_email", email).getString("certificate"));
    }

    @Test
    public void signupSendsTheEnabledOptionalFields() throws Exception {
        start();
        String email = newEmail();
        openSignup("Ana", "Ruiz", "", "9876501234", email, "password1");
        // Picking Spain fills the code +34 and also sends the country's code and name.
        pick(f.mEditTextPhoneCode, "Spain");
        f.mEditTextCompanyName.setText("Ruiz Foods");
        f.mEditTextResaleID.setText("RS-77");
        pick(f.mEditTextSalesrepresentative, "Sam Taylor");
        pick(f.mEditTextHelpUsServe, "Trade show");
        f.newsCheckbox.performClick();
        File file = pickPdf(10);
        assertEquals(file.getName(), f.mTextViewFilename.getText().toString());
        f.mTextViewSignupButton.performClick();
        waitScreen(FragmentCart.class);
        JSONObject user = serverUser("app_user_email", email);
        assertEquals("+34", user.getString("phone_code"));
        assertEquals("ES", user.getString("country_code"));
        assertEquals("Spain", user.getString("country_name"));
        assertEquals("Ruiz Foods", user.getString("company_name"));
        assertEquals("RS-77", user.getString("resale_id"));
        // Picked names are sent as ids: Sam Taylor as 3 and Trade show as 4 in the server's lists.
        assertEquals("3", user.getString("sales_rep_id"));
        assertEquals("4", user.getString("help_us_id"));
        assertEquals("1", user.getString("newsletter"));
        // The certificate is sent as the file's bytes in Base64, so decoding gives the file back.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Base64.decode(user.getString("certificate"), Base64.DEFAULT));
    }

    @Test
    public void forgotPasswordRequestsCodeAndOpensItsVerification() throws Exception {
        start();
        checkEmail(DEMO);
        // The forgot-password link appears only after an email with a password has been checked.
        waitFor(() -> f.mTextViewForgotPasswordLogin.getVisibility() == View.VISIBLE);
        // The request uses what is in the email field at click time, not the email checked
        // earlier.
        f.mEditTextEmailIDLogin.setText("nobody@naturescart.test");
        f.mTextViewForgotPasswordLogin.performClick();
        waitSnackbar("No account found for this email address");
        f.mEditTextEmailIDLogin.setText(DEMO);
        f.mTextViewForgotPasswordLogin.performClick();
        waitScreen(FragmentVerificationForgotPassword.class);
        Bundle args = current().getArguments();
        // The email is passed under the app_name string as key, and the phone number under
        // Tags.PHONE_CODE.
        assertEquals(DEMO, args.getString(activity.getString(R.string.app_name)));
        assertEquals("1", args.getString("pwdavailable"));
        assertEquals("1", args.getString("smscountryflag"));
        assertEquals("9876543210", args.getString(Tags.PHONE_CODE));
    }

    @Test
    public void guestIsCreatedStoredAndEntersAppAndStartsThereNextTime() {
        start();
        f.mTextViewLoginGuest.performClick();
        waitScreen(FragmentCart.class);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        // A guest is stored with is_active "2" and group id "0", whereas registered users get
        // group id "1".
        assertEquals("2", storedUser().getIs_active());
        assertEquals("0", prefs(Tags.TAG_SHARED_PREFERENCE_GROUP_ID).getString(Tags.GROUP_ID, null));
        // A restart with the stored guest opens the cart instead of the login screen.
        startApp();
        assertTrue(current() instanceof FragmentCart);
    }

    @Test
    public void phoneCodePickerListsFiltersAndRemembersThePick() {
        start();
        f.mTextViewSignupBottom.performClick();
        f.mEditTextPhoneCode.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without a filter the dialog lists every phone code in the local database.
        assertEquals(new DBService().getPhonecodes(activity).size(), listed(dialog).size());
        ((EditText) dialog.findViewById(R.id.dialog_country_autocomplettext)).setText("IND");
        // The filter's result arrives through the main looper, so the test waits for the list to
        // shrink. "IND" matches India and Indonesia.
        waitFor(() -> list(dialog).getCount() == 2);
        assertEquals(List.of("India", "Indonesia"), listed(dialog));
        row(dialog, 1).performClick();
        assertEquals("+62", f.mEditTextPhoneCode.getText().toString());
        // The picked row's position in the filtered list, 1 for Indonesia, is saved under an empty
        // key in its own preferences file.
        assertEquals(1, prefs("SHARED_PREFRENCE_PHONE_CODE_SLECTED").getInt("", -1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void salesRepAndHelpUsListsComeFromServerAndFillTheFields() {
        start();
        f.mTextViewSignupBottom.performClick();
        f.mEditTextSalesrepresentative.performClick();
        // The sales-rep dialog lists the three representatives the server returned, in this order.
        assertEquals(List.of("Alice Green", "Rahul Mehta", "Sam Taylor"), listed(ShadowDialog.getLatestDialog()));
        assertFalse(pick(f.mEditTextSalesrepresentative, "Rahul Mehta").isShowing());
        assertEquals("Rahul Mehta", f.mEditTextSalesrepresentative.getText().toString());
        pick(f.mEditTextHelpUsServe, "A friend");
        assertEquals("A friend", f.mEditTextHelpUsServe.getText().toString());
    }

    @Test
    public void currencyComesFromTheBaseOrTheSimCountry() {
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
        // With no SIM the currency comes from the base currency.
        sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        start();
        // Clearing the static sign before a second start shows that a start sets it again, rather
        // than leaving it from earlier tests.
        Tags.LABEL_DOLLAR_SIGN = "";
        start();
        assertEquals("$", Tags.LABEL_DOLLAR_SIGN);
        assertEquals("US Dollar", Tags.LABEL_DOLLAR_SIGN_NAME);
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimCountryIso("gb");
        // A ready SIM from gb gives the pound sign and preselects phone code +44.
        start();
        assertEquals("\u00a3", Tags.LABEL_DOLLAR_SIGN);
        assertEquals("+44", f.mEditTextPhoneCode.getText().toString());
    }

    @Test
    public void eyesShowAndHideThePasswords() {
        start();
        for (CheckBox eye : new CheckBox[]{f.mImageViewEyesLogin, f.mImageViewEyes}) {
            // The sign-up eye controls the sign-up password and the login eye the login password.
            // Each click toggles between shown and masked.
            EditText password = eye == f.mImageViewEyes ? f.mEditTextPasswordSignup : f.mEditTextPasswordLogin;
            eye.performClick();
            assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            eye.performClick();
            assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }
}

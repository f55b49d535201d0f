/*
 * Runs the login, email-check, signup and guest-entry screen, with login and signup as two pages
 * of one ViewFlipper. onCreateView wires the widgets, reads feature flags and saved values from
 * several SharedPreferences files, and picks a default phone code and currency from the SIM
 * country. Click handlers validate input and start loader-backed web calls, all on loader id 0: an
 * inner TaskExecutor fills a shared response field in doInBackground, and the matching
 * onLoadFinished reads it, stores the user through PostParseGet and either chains the next call or
 * navigates. Login runs loginExecute, loadVersionData, loginProcess, getUserLoginData; signup runs
 * signupExecute, loadUserProfileData, loadVersionData, signupProcess, getUserDataSignup.
 */
package com.fendano.NaturesCart.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.google.android.material.textfield.TextInputLayout;
import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.db.helpers.DBService;
import com.fendano.NaturesCart.comman.loaders.LoaderTask;
import com.fendano.NaturesCart.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fendano.NaturesCart.comman.loaders.TaskExecutor;
import com.fendano.NaturesCart.comman.services.gsonvo.GetCurrencyData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLanguageData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLoginData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetPhoneCodeData;
import com.fendano.NaturesCart.comman.services.webservice.FetchCurrencyService;
import com.fendano.NaturesCart.comman.services.webservice.FetchForgotPasswordService;
import com.fendano.NaturesCart.comman.services.webservice.FetchGuestUserInfoService;
import com.fendano.NaturesCart.comman.services.webservice.FetchLoginUserInfoService;
import com.fendano.NaturesCart.comman.services.webservice.FetchSignupUserInfoService;
import com.fendano.NaturesCart.comman.services.webservice.FetchUserVerifyService;
import com.fendano.NaturesCart.comman.services.webservice.FetchVersionInfoService;
import com.fendano.NaturesCart.comman.services.webservice.FetchViewProfileService;
import com.fendano.NaturesCart.comman.services.webservice.PostParseGet;
import com.fendano.NaturesCart.comman.services.webservice.SalesRespHelpUsServe;
import com.fendano.NaturesCart.comman.utils.AllURL;
import com.fendano.NaturesCart.comman.utils.ClickGuard;
import com.fendano.NaturesCart.comman.utils.CommonHelper;
import com.fendano.NaturesCart.comman.utils.Snackbar;
import com.fendano.NaturesCart.comman.utils.Tags;
import com.fendano.NaturesCart.comman.utils.Utility;
import com.fendano.NaturesCart.comman.utils.WakeLocker;
import com.fendano.NaturesCart.comman.utils.ui.Common_Data;
import com.fendano.NaturesCart.comman.utils.ui.FloatingViewService;
import com.fendano.NaturesCart.comman.utils.ui.KeyboardUtils;
import com.fendano.NaturesCart.controllers.MainActivity;
import com.fendano.NaturesCart.vos.AppVersionVO;
import com.fendano.NaturesCart.vos.HelpUsServe;
import com.fendano.NaturesCart.vos.SalesRepreHelpUS;
import com.fendano.NaturesCart.vos.SalesRepres;
import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

/**
 * Fragment that keeps every widget of both pages and most of the flow state in plain fields. The
 * inner executors and adapters read and write these fields directly, so a value such as
 * mStringEmailIDLogin must be set by the click handler before the matching execute method starts
 * its loader, and a later step reads whatever an earlier step left in the shared fields.
 */
public class FragmentLoginScreen extends CartFragments implements BundleInterface, TextWatcher {

    public static final String FRAGMENT_ID = "5";
    /**
     * Static, so the static showLogin and the adapters can reach the host activity; onCreate
     * assigns it, and it always points at the activity of the most recently created instance.
     */
    public static MainActivity mainActivity;
    public static RelativeLayout mLinearLayoutEmail;
    public static LinearLayout mLinearLayoutSignup;
    /**
     * Static together with the two page layouts around it so that showLogin, which is static, can
     * flip back to the login page without an instance; each onCreateView overwrites all three with
     * the newest view.
     */
    static ViewFlipper viewFlipper;
    public static String mStringSocialEmail = "";
    public EditText mEditTextEmailIDLogin, mEditTextPasswordLogin, mEditTextFirstName, mEditTextLastName, mEditTextEmailIDSignup, mEditTextPasswordSignup, mEditTextConfirmPasswordSignup,
            mEditTextPhoneCode, mEditTextPhoneNumber, mEditTextCompanyName, mEditTextResaleID, mEditTextSalesrepresentative, mEditTextHelpUsServe;
    public RelativeLayout mRelativeLayoutSignupPwdField, mRelativeLayoutPwdField;
    /**
     * Response holders written by the executors' doInBackground and read in the matching
     * onLoadFinished. serverResponseVO is shared by the verify, login, signup, guest and
     * forgot-password calls, so the signup step in loadVersionData reads whatever the signup call
     * left there.
     */
    public ServerResponseVO serverResponseVO, serverResponseVOSocial, serverResponseVOUserProfile, serverResponseVOAppVersion, serverResponseVOHelpUs, serverResponseVOSocialFB;
    public ImageView mImageViewDelete, mImageViewBack;
    public TextView mTextViewSignupButton, mTextViewLoginButton, mTextViewForgotPasswordSignup, mTextViewForgotPasswordLogin,
            mTextViewSignupBottom, mTextViewLoginBottom, mTextViewErrorPasswordSignup, mTextViewErrorConfirmPasswordSignup, mTextViewLoginGuest, mTextViewSubmitButton;
    public CheckBox mImageViewEyes, mImageViewEyesLogin;
    public SharedPreferences.Editor mEditorIntro;
    public SharedPreferences.Editor mEditorLoginId;
    public SharedPreferences.Editor mEditorEmail, mEditorPasswordAvailable;
    public SharedPreferences.Editor loginPrefsEditor;
    public SharedPreferences mSharedPreferenceLogin;
    public SharedPreferences.Editor mEditorGroupID;
    public SharedPreferences.Editor mEditorSellerID;
    public SharedPreferences.Editor mEditorID;
    public SharedPreferences.Editor mEditorSupplierId;
    public SharedPreferences mSharedPreferencesLoginEmailValue, mSharedPreferencesAppTheme, mSharedPreferencesGuestLogin;
    public SharedPreferences mSharedPreferencesLoginID, mSharedPreferencesZopimKey, mSharedPreferencesLoginEmail;
    public SharedPreferences mSharedPreferencesGroupID;
    public SharedPreferences mSharedPreferencesIntro, mSharedPreferencesID, mSharedPreferencesSellerID;
    public SharedPreferences.Editor mEditorSlecetedItem;
    public SharedPreferences sharedPreferencesSlectedItem;
    public SharedPreferences mSharedPreferencesSupplierId;
    public SharedPreferences mSharedPreferencesDefault;
    public LinearLayout mLinearLayoutChooseFile;
    public TextView mTextViewFilename, mTextViewChooseFile;
    View loginView;
    CheckBox newsCheckbox;
    Bundle arguments;
    View signupBottomView;
    TextInputLayout emailLayout, loginPasswordLayout, firstNameLayout, lastNameLayout, signupEmailLayout, companyNameLayout, resaleIdLayout, salesRepLayout, helpUsLayout, signupPasswordLayout, retypePasswordLayout, phoneNumberLayout, phoneCodeLayout;
    ScrollView scrollView;
    public View fragmentView = null;
    /**
     * Copied from the IS_FROM_MIDDLE argument; when true the guest button is hidden, and the value
     * is forwarded to FragmentVerification in every bundle built here.
     */
    public boolean mBooleanVerification = false;
    public String mStringPasswordDialog = "";
    public String mStringNotificationKey = "";
    /**
     * Value of the GUEST_INTENT argument. Null or empty means a plain entry into the app after
     * login or signup; any other text makes the success path call enterLoginFromGuest and push
     * FragmentCart instead.
     */
    public String mStringCartInfoData = "";
    public String mStringEmailIDLogin = "";
    public String mStringPasswordLogin = "";
    public String mStringEmailIDLoginPref = "";
    /**
     * Holds the PBKDF2 value saved by passwordHash, not a plain password, so the login button
     * compares it against passwordHash of the typed password.
     */
    public String mStringPasswordLoginPref = "";
    public String mStringDeviceIdPref = "";
    public String mStringFirstName = "";
    public String mStringLastName = "";
    public String mStringEmailIDSignup = "";
    public String mStringPasswordSignup = "";
    public String mStringConfirmPasswordSignup = "";
    public String mStringSocialFirstName = "";
    public String mStringSocialLastName = "";
    public String mStringSocialId = "";
    private MyBaseAdapter mBaseAdapter;
    ArrayList<GetPhoneCodeData.PhonecodeDetail> phoneCodeList;
    ArrayList<String> phoneCodeNames;
    Dialog phoneCodeDialog, helpDialog, salesRepDialog;
    EditText phoneCodeSearch;
    ListView phoneCodeListView;
    MyBaseAdapterSalesRepre salesRepAdapter;
    MyBaseAdapterHelp helpAdapter;
    ListView dialogListView;
    String simCountryCode = "";
    String guestLoginFlag = "";
    String appTheme = "";
    String androidId = "";
    String guestId = "";
    String phoneCode = "";
    String phoneNumber = "";
    String screenResolution = "";
    String sellerId = "", oldSellerId = "";
    String currencySymbol = "", currencyName = "";
    String signupFlag = "", shopifyFlag = "", resaleIdEnabled = "", resaleId = "", companyNameEnabled = "", companyName = "";
    String selectedCountryName = "", selectedCountryCode = "";
    /**
     * Position last picked in the phone-code dialog, read from preferences with -1 when nothing
     * was saved; the stored value is a position in the list as it was filtered at the moment of
     * the tap.
     */
    int selectedPhoneCodeIndex = 0;
    String osVersion = "";
    /**
     * Server passwordavailable values: loginPasswordAvailable comes from the verify call and is
     * sent with the forgot-password request, signupPasswordAvailable comes from the signup call
     * and is forwarded to FragmentVerification.
     */
    String signupPasswordAvailable = "", loginPasswordAvailable = "";
    /**
     * Normalised copy of a response's smscountry field: a null or empty value becomes "0"; it is
     * handed on to the verification screens.
     */
    String smsCountryFlag = "";
    String fileName = "";
    String ipAddress = "";
    /**
     * Feature flags read from the Zopim-key preferences in onCreateView; an empty value or "0"
     * hides the matching signup field, any other value shows it.
     */
    String salesRepEnabled = "", helpUsEnabled = "", resaleCertEnabled = "";
    String salesRepId = "", helpUsId = "";
    String newsletterFlag = "";
    /**
     * Base64 text of the chosen resale certificate, filled by onActivityResult, sent with the
     * signup request and emptied again by the delete icon.
     */
    String fileBase64 = "";
    /**
     * Size of the last file encoded by getBase64FromPath, rounded up to whole megabytes; static
     * because that method is static, reset to 0 by the delete icon, and compared against 5 before
     * signup is sent.
     */
    static   long fileSizeInMB ;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell an
     * image pick from a PDF pick.
     */
    private int PICK_IMAGE_REQUEST = 1, PICK_PDF_REQUEST = 2;
    GetLoginData loginData;
    AppVersionVO appVersion;
    GetLanguageData.GetLanguage language;
    PostParseGet postParseGet;
    CommonHelper commonHelper;
    ArrayList<SalesRepres> salesRepList;
    ArrayList<HelpUsServe> helpUsServeList;
    DBService dbService, baseCurrencyDbService, currencyDbService;
    ArrayList<GetCurrencyData.CurrencyDetail> currencyList;
    ServerResponseVO currencyResponse;
    /**
     * Created in onCreate with the wait message; being static, it belongs to whichever instance
     * was created last.
     */
    static ProgressDialog progressDialog;

    /**
     * Reads the whole file with a single read call into a buffer 100 bytes longer than the file,
     * and Base64-encodes only the bytes that read returned, with the line breaks Base64.DEFAULT
     * inserts. As a side effect it sets the static fileSizeInMB, which the signup button checks.
     * An IOException is printed and an empty string is returned; if opening the file failed,
     * fileSizeInMB keeps its earlier value.
     */
    public static String getBase64FromPath(String path) {
        String base64 = "";
        File file = new File(path);
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length() + 100];
            int length = in.read(buffer);
            // Rounds up to whole megabytes by adding 1 MiB minus one before two integer divisions
            // by 1024: 1 byte gives 1, exactly 5,242,880 bytes gives 5, and one byte more gives 6,
            // which the signup check (greater than 5) refuses.
            fileSizeInMB = (file.length() + 1024 * 1024 - 1) / 1024 / 1024;
            Utility.debugger("Android fileSizeInMB..." + fileSizeInMB);
            base64 = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    /** The stored form of a password: PBKDF2 of it, salted with the email, never the password itself. */
    static String passwordHash(String email, String password) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), (Tags.TAG_PASSWORD + email.toLowerCase(Locale.ROOT)).getBytes("UTF-8"), 10000, 256);
            // NO_WRAP keeps the result on one line: the 32-byte key encodes to 44 characters, the
            // form stored under TAG_PASSWORD and compared at login.
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reaches the caller as an empty string rather than an exception, and that
            // string is what gets stored or compared.
            return "";
        }
    }

    /**
     * Turns a picked content or file Uri into a filesystem path. Document Uris from the
     * external-storage, downloads and media providers are first rewritten into a base path, or
     * into a queryable content Uri plus an _id selection; then content Uris are resolved through
     * the MediaStore DATA column and file Uris give their own path. Returns null when nothing
     * resolves, including when the query throws, since that exception is swallowed.
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        String selection = null;
        String[] selectionArgs = null;
        // The document-provider rewriting only applies on API 19 and above to Uris
        // DocumentsContract recognises; every other Uri goes straight to the scheme checks below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // Document ids here have the form volume:relative/path and the second
                // colon-separated piece is appended, e.g. "primary:Download/cert.pdf" gives the
                // Common_Data.Filedata base plus "/Download/cert.pdf".
                return Common_Data.Filedata(context) + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // The downloads provider's numeric document id is appended to the public downloads
                // Uri, which the content query below then resolves.
                uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // The id prefix picks the MediaStore collection, e.g. "image:42" queries the
                // images table with _id = 42; another prefix leaves the document Uri in place but
                // still applies the _id selection.
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                // Only the first row is read; a cursor with no rows falls through to the final
                // null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                // Runs on every path, including the early return from inside the try block, so the
                // cursor is never left open.
                if (cursor != null) cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // file Uris already hold a path, so no query is needed.
            return uri.getPath();
        }
        return null;
    }

    /**
     * Authority checks used by getFilePath to tell which system documents provider produced a Uri:
     * downloads here, external storage and media in the two methods below.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Moves focus to the view and, only if it accepted focus, sets the window to keep the soft
     * keyboard visible; most validators call commonHelper.hideKeyboard right after this, and
     * onDestroyView later resets the mode to always hidden.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Flips back to the previous ViewFlipper page and swaps page visibility; used by the back
     * arrow, and it assumes the signup page follows the login page in the flipper.
     */
    public static void showLogin() {
        viewFlipper.showPrevious();
        mLinearLayoutSignup.setVisibility(View.GONE);
        mLinearLayoutEmail.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the login email field: empty text, or text rejected by commonHelper.isValidEmail,
     * sets the layout error, focuses the field, hides the keyboard and returns false. It runs on
     * button presses and also, through MyTextWatcher, after every edit of the field.
     */
    private boolean validateEmail() {
        String email = mEditTextEmailIDLogin.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            emailLayout.setError(language.getEntervalidname());
            requestFocus(mEditTextEmailIDLogin);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            emailLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same check as validateEmail but for whichever field and layout the caller passes in.
     */
    private boolean validateEmailDialog(EditText editText, TextInputLayout textInputLayout) {
        String email = editText.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            textInputLayout.setError(language.getEntervalidname());
            requestFocus(editText);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            textInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The first name only has to be non-blank after trimming; on success the error text is cleared
     * before error display is turned off.
     */
    private boolean validateFirstName() {
        if (mEditTextFirstName.getText().toString().trim().isEmpty()) {
            firstNameLayout.setError(language.getEnterfirstname());
            requestFocus(mEditTextFirstName);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            firstNameLayout.setError(null);
            firstNameLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateLastName() {
        if (mEditTextLastName.getText().toString().trim().isEmpty()) {
            lastNameLayout.setError(language.getEnterlastname());
            requestFocus(mEditTextLastName);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            lastNameLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The login password only has to be non-blank after trimming; its length is not checked here.
     */
    private boolean validateLoginPassword() {
        if (mEditTextPasswordLogin.getText().toString().trim().isEmpty()) {
            loginPasswordLayout.setError(language.getEnterpassword());
            requestFocus(mEditTextPasswordLogin);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            loginPasswordLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The mobile number only has to be non-blank here; the signup button separately demands at
     * least 10 characters.
     */
    private boolean validateMobile() {
        if (mEditTextPhoneNumber.getText().toString().trim().isEmpty()) {
            phoneNumberLayout.setError(language.getEntermobilenumber());
            requestFocus(mEditTextPhoneNumber);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            phoneNumberLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The phone-code field must be non-blank; the error shown is the code field's own label text.
     */
    private boolean validatePhoneCode() {
        if (mEditTextPhoneCode.getText().toString().trim().isEmpty()) {
            phoneCodeLayout.setError(language.getCode());
            requestFocus(mEditTextPhoneCode);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            phoneCodeLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Length-only check on the trimmed number: "98765" (5 characters) fails, while any 10 or more
     * characters pass, digits or not.
     */
    private boolean validatePhoneNumber() {
        if (((mEditTextPhoneNumber.getText().toString().trim().length()) < 10)) {
            phoneNumberLayout.setError(language.getEnter10digit());
            requestFocus(mEditTextPhoneNumber);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            phoneNumberLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateSignUpEmail() {
        String email = mEditTextEmailIDSignup.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            signupEmailLayout.setError(language.getEntervalidname());
            requestFocus(mEditTextEmailIDSignup);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            signupEmailLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Non-blank check for a password field given by the caller; unlike the other validators it
     * hides the keyboard only when the input passes.
     */
    private boolean validateSignupDialogPassword(EditText editText, TextInputLayout textInputLayout) {
        if (editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(language.getMin8characters());
            requestFocus(editText);
            return false;
        } else {
            commonHelper.hideKeyboard(mainActivity);
            textInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Non-blank check for the signup password that also paints the 8-character hint red; the
     * 8-character minimum itself is enforced by the signup button.
     */
    private boolean validateSignupPassword() {
        if (mEditTextPasswordSignup.getText().toString().trim().isEmpty()) {
            mTextViewErrorPasswordSignup.setTextColor(Color.RED);
            commonHelper.showError(mTextViewErrorPasswordSignup, View.VISIBLE, language.getMin8characters());
            signupPasswordLayout.setError(language.getPassword());
            requestFocus(mEditTextPasswordSignup);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            signupPasswordLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Builds a new dialog from the shared country-list layout with its search box hidden and lists
     * helpUsServeList, which getSalesRespHelpUsData fills. With an empty list a toast appears
     * instead of the dialog; picking a row is handled in MyBaseAdapterHelp.
     */
    public void DialogHelp() {
        helpDialog = new Dialog(mainActivity);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.dialog_country);
        helpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText editTextSearch = (EditText) helpDialog.findViewById(R.id.dialog_country_autocomplettext);
        editTextSearch.setVisibility(View.GONE);
        TextView title = (TextView) helpDialog.findViewById(R.id.dialog_country_title);
        title.setText(language.getHelpusserveyoubest());
        dialogListView = (ListView) helpDialog.findViewById(R.id.dialog_country_listview);
        Utility.debugger("Android helpus size...." + helpUsServeList.size());
        if (helpUsServeList != null && helpUsServeList.size() > 0) {
            helpAdapter = new MyBaseAdapterHelp(mainActivity, R.layout.row_title, helpUsServeList);
            dialogListView.setAdapter(helpAdapter);
            helpDialog.show();
        } else {
            Toast.makeText(mainActivity, "No data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a fresh searchable phone-code dialog over phoneCodeList. The fragment itself is the
     * search box's TextWatcher, so each keystroke reaches onTextChanged, which filters
     * mBaseAdapter; picking a row is handled in MyBaseAdapter.
     */
    public void DialogPhoneCode() {
        phoneCodeDialog = new Dialog(mainActivity);
        phoneCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        phoneCodeDialog.setContentView(R.layout.dialog_country);
        phoneCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        phoneCodeSearch = (EditText) phoneCodeDialog.findViewById(R.id.dialog_country_autocomplettext);
        phoneCodeSearch.addTextChangedListener(this);
        phoneCodeListView = (ListView) phoneCodeDialog.findViewById(R.id.dialog_country_listview);
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_title, phoneCodeList);
        phoneCodeListView.setAdapter(mBaseAdapter);
        phoneCodeDialog.show();
    }

    /**
     * Sales-representative counterpart of DialogHelp, listing salesRepList through
     * MyBaseAdapterSalesRepre and showing a toast when the list is empty.
     */
    public void DialogSalesRepre() {
        salesRepDialog = new Dialog(mainActivity);
        salesRepDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        salesRepDialog.setContentView(R.layout.dialog_country);
        salesRepDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText editTextSearch = (EditText) salesRepDialog.findViewById(R.id.dialog_country_autocomplettext);
        editTextSearch.setVisibility(View.GONE);
        TextView title = (TextView) salesRepDialog.findViewById(R.id.dialog_country_title);
        title.setText(language.getSalesrepresentative());
        dialogListView = (ListView) salesRepDialog.findViewById(R.id.dialog_country_listview);
        Utility.debugger("Android Salesrepresentative size...." + salesRepList.size());
        if (salesRepList != null && salesRepList.size() > 0) {
            salesRepAdapter = new MyBaseAdapterSalesRepre(mainActivity, R.layout.row_title, salesRepList);
            dialogListView.setAdapter(salesRepAdapter);
            salesRepDialog.show();
        } else {
            Toast.makeText(mainActivity, "No data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches all currencies through CurrencyDataExecutor and, when the status is "1", stores them
     * with currencyDbService.insertCurrencyNew. Like every loader in this class it uses id 0, so
     * restarting replaces any loader already registered under that id.
     */
    public void currencyDataExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                TaskExecutor executor = new CurrencyDataExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {

                try {
                    getLoaderManager().destroyLoader(0);
                    if (currencyResponse != null && currencyResponse.getStatus() != null && currencyResponse.getStatus().equalsIgnoreCase("1")) {
                        try {
                            // Expects getData() to print as JSON of the form
                            // {"data":{"details":[...]}}. Every detail must carry all five keys,
                            // because getString throws on an absent key, and the catch then skips
                            // the insert for the whole list since it happens after the loop.
                            JSONArray jarray = new JSONObject(String.valueOf(currencyResponse.getData())).getJSONObject("data").getJSONArray("details");
                            ArrayList<HashMap<String, String>> mHashMapArrayList = new ArrayList<HashMap<String, String>>();
                            Utility.debugger("Android cur size..." + jarray.length());
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject details = jarray.getJSONObject(i);

                                String currency = details.getString("currency");
                                String currencyName = details.getString("currency_name");
                                String currencyRate = details.getString("currency_rate");
                                String currencySymbol = details.getString("currency_symbol");
                                String baseCurrency = details.getString("base_currency");

                                HashMap<String, String> mapData = new HashMap<String, String>();
                                mapData.put("currency", currency);
                                mapData.put("currency_name", currencyName);
                                mapData.put("currency_rate", currencyRate);
                                mapData.put("currency_symbol", currencySymbol);
                                mapData.put("base_currency", baseCurrency);

                                mHashMapArrayList.add(mapData);
                            }
                            currencyDbService.insertCurrencyNew(mainActivity, mHashMapArrayList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }


    @Override
    public void doWork() {
        // Overridden doWork hook: hints a garbage collection and repeats the onResume work.
        System.gc();
        onResumeData();
    }

    /**
     * Requests a reset code for the typed login email. Network and other errors reported by
     * postParseGet are shown first and stop the flow. On status "1" it stores the returned user,
     * normalises smscountry and opens FragmentVerificationForgotPassword with the email, flag,
     * loginPasswordAvailable, guest id and the user's mobile number; any other status shows the
     * server message.
     */
    public void forgotPasswordLoginExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                TaskExecutor executor = new ForgotPasswordLoginExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                // isAdded stops the handler from touching views or the activity when the fragment
                // was detached while the request ran; destroyLoader(0) frees the shared id so the
                // next call starts a fresh loader.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (postParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (postParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                            postParseGet.setUserDataObjs(mainActivity, serverResponseVO.getData());
                            loginData = postParseGet.getUserDataObj(mainActivity);
                            Utility.debugger("Android forgot password smscountry..." + serverResponseVO.getSmscountry());
                            // smscountry is normalised the same way in each handler: null or empty
                            // becomes "0", any other text is kept as is.
                            if (serverResponseVO.getSmscountry() != null) {
                                if (!serverResponseVO.getSmscountry().equalsIgnoreCase("")) {
                                    smsCountryFlag = serverResponseVO.getSmscountry();
                                } else {
                                    smsCountryFlag = "0";
                                }
                            } else {
                                smsCountryFlag = "0";
                            }
                            Utility.debugger("Android pass smscountry..." + smsCountryFlag);

                            // A Handler created here binds to the current thread's looper, the
                            // main one in onLoadFinished, so the fragment transaction runs in a
                            // later message after onLoadFinished has returned.
                            Handler mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        Fragment fragment = new FragmentVerificationForgotPassword();
                                        Bundle bundle = new Bundle();
                                        bundle.putString(getString(R.string.app_name), mStringEmailIDLogin);
                                        bundle.putString("smscountryflag", smsCountryFlag);
                                        bundle.putString("pwdavailable", loginPasswordAvailable);
                                        bundle.putString(Tags.GUEST_ACTIVE, guestId);
                                        // The PHONE_CODE key carries the user's mobile number in
                                        // this bundle, not a dialing code.
                                        bundle.putString(Tags.PHONE_CODE, loginData.getData().getUser().getApp_user_mobileno());
                                        fragment.setArguments(bundle);
                                        mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentVerificationForgotPassword.class.getName());
                                    }
                                }
                            };

                            mHandler.sendEmptyMessage(1);
                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Reports whether this screen was opened with IS_FROM_MIDDLE set.
     */
    public boolean getInnerFlag() {
        return mBooleanVerification;
    }

    /**
     * Walks the network interfaces in the order the platform reports them and returns the first
     * non-loopback IPv4 address, also storing it in ipAddress for the login and signup requests.
     * IPv6 addresses are skipped; if none qualifies or enumeration throws, it returns null and
     * ipAddress keeps its previous value.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        Utility.debugger("Android ip address..." + inetAddress.getHostAddress());
                        ipAddress = inetAddress.getHostAddress();
                        return ipAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the help-us and sales-representative choices without a progress dialog. onCreateView
     * starts this only when the resale-certificate or sales-representative flag is "1".
     */
    public void getSalesRespHelpUsData() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                TaskExecutor executor = new SalesRespHelpUsExecutor(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog(mainActivity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (postParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (postParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVOHelpUs != null && serverResponseVOHelpUs.getStatus() != null) {
                        if (serverResponseVOHelpUs.getStatus().equalsIgnoreCase("1")) {
                            // Both lists are cleared and refilled in place, so a repeated fetch
                            // replaces rather than appends, and adapters built later by the
                            // dialogs see the same list objects.
                            helpUsServeList.clear();
                            helpUsServeList.addAll(((SalesRepreHelpUS) serverResponseVOHelpUs.getData()).getHelpUsServeVo());
                            salesRepList.clear();
                            salesRepList.addAll(((SalesRepreHelpUS) serverResponseVOHelpUs.getData()).getSalesRepreVo());
                            Utility.debugger("Android mHelpUsServeArrayList size..." + helpUsServeList.size());
                            Utility.debugger("Android mSalesRepresArrayList size..." + salesRepList.size());
                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVOHelpUs.getMsg()).show(mainActivity);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Finishes signup once profile and version data are in. Local address, cart and wishlist rows
     * are deleted and the email, password hash and device id are saved before any navigation. With
     * status "1", an inactive user (is_active "0") goes to FragmentVerification and anyone else
     * enters the app or the pending cart. With another status, is_active "3" shows the user's
     * error text, "1" shows the data message, and any other value goes to verification.
     */
    public void getUserDataSignup() {
        new DBService().deleteAllAdressCartAndWishlistItem(mainActivity);
        mEditorLoginId.putString(Tags.REG_ID, Tags.mStringGCMID);
        mEditorLoginId.commit();
        mEditorEmail.putString(Tags.TAG_EMAIL_ID, mStringEmailIDSignup);
        // Only the PBKDF2 value from passwordHash is persisted; the login button recomputes it
        // from the typed password to compare.
        mEditorEmail.putString(Tags.TAG_PASSWORD, passwordHash(mStringEmailIDSignup, mStringPasswordSignup));
        mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
        mEditorEmail.commit();
        if (loginData.getData().getStatus().equalsIgnoreCase("1")) {
            if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("0")) {
                Fragment fragment = new FragmentVerification();
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.app_name), mStringCartInfoData);
                bundle.putString("smscountryflag", smsCountryFlag);
                bundle.putString("pwdavailable", signupPasswordAvailable);
                bundle.putString(Tags.GUEST_ACTIVE, guestId);
                bundle.putString(Tags.PHONE_CODE, phoneCode);
                bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
                fragment.setArguments(bundle);
                mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentVerification.class.getName());
            } else {
                mainActivity.clearBackStack();
                mainActivity.clearBackStackZero();

                // The supplier id and the app-name string are saved as the current supplier on
                // each successful entry: here, in getUserLoginData and after guest login.
                mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                mEditorSupplierId.commit();

                // A null or empty cart marker means a plain entry into the app; any other value
                // means the user came from a guest checkout, so enterLoginFromGuest is called and
                // FragmentCart is pushed.
                if (mStringCartInfoData != null) {
                    if (mStringCartInfoData.equalsIgnoreCase("")) {
                        mainActivity.clearBackStack();
                        mainActivity.enterApplication();
                    } else {
                        mainActivity.enterLoginFromGuest();
                        Fragment fragment = new FragmentCart();
                        mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentCart.class.getName());
                    }
                } else {
                    mainActivity.enterApplication();
                }
            }
        } else {
            if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("3")) {
                Snackbar.with(mainActivity).text(loginData.getData().getUser().getError_msg()).show(mainActivity);
            } else if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
                Snackbar.with(mainActivity).text(loginData.getData().getMsg()).show(mainActivity);
            } else {
                Fragment fragment = new FragmentVerification();
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.app_name), mStringCartInfoData);
                bundle.putString("smscountryflag", smsCountryFlag);
                bundle.putString(Tags.GUEST_ACTIVE, guestId);
                bundle.putString(Tags.PHONE_CODE, phoneCode);
                bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
                fragment.setArguments(bundle);
                mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentVerification.class.getName());
            }
        }
    }

    /**
     * Routes after a login. Local address, cart and wishlist rows are deleted first in every case.
     * is_active "0" opens FragmentVerification with the user's email, "3" shows the server's error
     * text and stays on this screen, and any other value saves the supplier and enters the app or
     * the pending cart, as getUserDataSignup does.
     */
    public void getUserLoginData() {
        new DBService().deleteAllAdressCartAndWishlistItem(mainActivity);
        if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("0")) {
            Fragment fragment = new FragmentVerification();
            Bundle bundle = new Bundle();
            bundle.putString(Tags.KEY, loginData.getData().getUser().getApp_user_email());
            bundle.putString("smscountryflag", smsCountryFlag);
            bundle.putString(getString(R.string.app_name), mStringCartInfoData);
            bundle.putString(Tags.GUEST_ACTIVE, guestId);
            bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
            fragment.setArguments(bundle);
            mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentVerification.class.getName());
        } else if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("3")) {
            Snackbar.with(mainActivity).text(loginData.getData().getUser().getError_msg()).show(mainActivity);
        } else {

            mainActivity.clearBackStack();
            mainActivity.clearBackStackZero();

            mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
            mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
            mEditorSupplierId.commit();

            if (mStringCartInfoData != null) {
                if (mStringCartInfoData.equalsIgnoreCase("")) {
                    mainActivity.clearBackStack();
                    mainActivity.enterApplication();
                } else {
                    mainActivity.enterLoginFromGuest();
                    Fragment fragment = new FragmentCart();
                    mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentCart.class.getName());
                }
            } else {
                mainActivity.enterApplication();
            }
        }
    }

    /**
     * Creates a guest account. On status "1" a minimal user record is built locally and stored
     * through PostParseGet, the group id is saved, and a posted message saves the supplier,
     * removes all back fragments and enters the app; any other status shows the server message.
     */
    public void guestExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                TaskExecutor executor = new GuestUserExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (postParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (postParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                            try {
                                // Builds {"data":{"user":{...}}}, the nesting the stored user is
                                // read back from, with an empty email and is_active 2; the guest
                                // button later treats a stored is_active of "2" as an existing
                                // guest session.
                                JSONObject jobjectMain = new JSONObject();

                                JSONObject jobjectInsideData = new JSONObject();

                                JSONObject jobjectInside = new JSONObject();
                                jobjectInside.put("qes_app_user_id", serverResponseVO.getQes_app_user_id());
                                jobjectInside.put("app_user_firstname", Tags.GUEST_USER_NAME);
                                jobjectInside.put("group_id", serverResponseVO.getGroup_id());
                                jobjectInside.put("app_user_email", "");
                                jobjectInside.put("is_active", 2);

                                jobjectInsideData.put("user", jobjectInside);

                                jobjectMain.put("data", jobjectInsideData);

                                // A JSON failure here is only printed; saving the group id and the
                                // navigation below still run.
                                postParseGet.setUserDataObj(mainActivity, jobjectMain);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mEditorGroupID.putString(Tags.GROUP_ID, serverResponseVO.getGroup_id());
                            mEditorGroupID.commit();
                            Handler mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                                        mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                                        mEditorSupplierId.commit();
                                        mainActivity.removeAllBackFragments();
                                        mainActivity.enterApplication();
                                    }
                                }
                            };

                            mHandler.sendEmptyMessage(1);
                        } else {
                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Runs after a successful signup to fetch the new user's profile for Tags.User_Id. On status
     * "1" it normalises smscountry, saves passwordavailable (empty when absent), and in a posted
     * message stores the profile as the current user and continues with loadVersionData flagged as
     * signup. Any other status ends the chain without a message.
     */
    public void loadUserProfileData() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                ViewUserProfileExecutor executor = new ViewUserProfileExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (postParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (postParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVOUserProfile != null && serverResponseVOUserProfile.getStatus() != null) {
                        if (serverResponseVOUserProfile.getStatus().equalsIgnoreCase("1")) {
                            if (serverResponseVOUserProfile.getSmscountry() != null) {
                                if (!serverResponseVOUserProfile.getSmscountry().equalsIgnoreCase("")) {
                                    smsCountryFlag = serverResponseVOUserProfile.getSmscountry();
                                } else {
                                    smsCountryFlag = "0";
                                }
                            } else {
                                smsCountryFlag = "0";
                            }

                            // An absent or empty passwordavailable is written as an empty value,
                            // so an older value from a previous session does not remain in the
                            // preferences.
                            if (serverResponseVOUserProfile.getPasswordavailable() != null && !serverResponseVOUserProfile.getPasswordavailable().equalsIgnoreCase("")) {
                                mEditorPasswordAvailable.putString("passwordavailable", serverResponseVOUserProfile.getPasswordavailable());
                                mEditorPasswordAvailable.commit();
                            } else {
                                mEditorPasswordAvailable.putString("passwordavailable", "");
                                mEditorPasswordAvailable.commit();
                            }

                            Handler mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        // The profile is stored before loadVersionData starts
                                        // because GetVersionInfoExecutor sends the stored user's
                                        // email whenever a user is present.
                                        postParseGet.setUserDataObjs(mainActivity, serverResponseVOUserProfile.getData());
                                        loginData = postParseGet.getUserDataObj(mainActivity);
                                        loadVersionData(false, true, false, false);
                                    }
                                }
                            };

                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Fetches app version info and saves its group id, then continues the flow named by the first
     * true flag in the order login, signup, Facebook, Google. Login, Facebook and Google all
     * continue with loginProcess; signup first copies the user id and email from serverResponseVO,
     * then runs signupProcess. With every flag false nothing follows, and network errors stop the
     * chain.
     */
    public void loadVersionData(final boolean isFromLogin, final boolean isFromSignup, final boolean isFromFacebook, final boolean isFromGoogle) {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                GetVersionInfoExecutor executor = new GetVersionInfoExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (postParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (postParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVOAppVersion != null && serverResponseVOAppVersion.getStatus() != null) {
                        if (serverResponseVOAppVersion.getStatus().equalsIgnoreCase("1")) {
                            appVersion = (AppVersionVO) serverResponseVOAppVersion.getData();
                            mEditorGroupID.putString(Tags.GROUP_ID, appVersion.getGroup_id());
                            mEditorGroupID.commit();
                            Utility.debugger("Android version in if...." + appVersion.getGroup_id());
                        } else {
                            // A non-success status clears the saved group id rather than keeping
                            // an older one.
                            mEditorGroupID.putString(Tags.GROUP_ID, "");
                            mEditorGroupID.commit();
                            Utility.debugger("Android version in else...." + appVersion.getGroup_id());
                        }

                        if (isFromLogin) {
                            Utility.debugger("Android version isfrom login...");
                            Handler mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        loginProcess();
                                    }
                                }
                            };
                            mHandler.sendEmptyMessage(1);
                        } else if (isFromSignup) {
                            Utility.debugger("Android version isFromSignup...");
                            // serverResponseVO still holds the signup response here, because the
                            // profile call in between writes serverResponseVOUserProfile instead.
                            Tags.User_Id = serverResponseVO.getQes_app_user_id();
                            Tags.Email_Id = serverResponseVO.getEmail();
                            Utility.debugger("Android signup email version...." + Tags.Email_Id);
                            Handler mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        signupProcess();
                                    }
                                }
                            };
                            mHandler.sendEmptyMessage(1);

                        } else if (isFromFacebook) {
                            Utility.debugger("Android version isFromFacebook...");
                            Handler mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        loginProcess();
                                    }
                                }
                            };
                            mHandler.sendEmptyMessage(1);
                        } else if (isFromGoogle) {
                            Utility.debugger("Android version isFromGoogle...");
                            Handler mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        loginProcess();
                                    }
                                }
                            };
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Sends the typed email and password. On status "1" it hides the keyboard, stores the returned
     * user, normalises smscountry, saves passwordavailable and continues through
     * loadVersionData(true, ...). On another status it shows the server message and records the
     * current registration id as the device id in the email preferences.
     */
    public void loginExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                TaskExecutor executor = new LoginUserExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (postParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (postParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                            InputMethodManager imm;
                            View focusView = mainActivity.getCurrentFocus();
                            if (focusView != null) {
                                imm = (InputMethodManager) mainActivity.getSystemService(Service.INPUT_METHOD_SERVICE);
                                // The keyboard is hidden both through the focused view's window
                                // token and through commonHelper, covering the case where no view
                                // has focus.
                                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                            }
                            commonHelper.hideKeyboard(mainActivity);
                            postParseGet.setUserDataObjs(mainActivity, serverResponseVO.getData());
                            loginData = postParseGet.getUserDataObj(mainActivity);
                            if (serverResponseVO.getSmscountry() != null) {
                                if (!serverResponseVO.getSmscountry().equalsIgnoreCase("")) {
                                    smsCountryFlag = serverResponseVO.getSmscountry();
                                } else {
                                    smsCountryFlag = "0";
                                }
                            } else {
                                smsCountryFlag = "0";
                            }

                            if (serverResponseVO.getPasswordavailable() != null && !serverResponseVO.getPasswordavailable().equalsIgnoreCase("")) {
                                mEditorPasswordAvailable.putString("passwordavailable", serverResponseVO.getPasswordavailable());
                                mEditorPasswordAvailable.commit();
                            } else {
                                mEditorPasswordAvailable.putString("passwordavailable", "");
                                mEditorPasswordAvailable.commit();
                            }
                            loadVersionData(true, false, false, false);
                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                            mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
                            mEditorEmail.commit();
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Completes login: publishes the user id, first name and email on Tags, remembers the login
     * and typed email in the login preferences, saves the user id and registration id, and saves
     * email, password hash and device id, committing each editor before getUserLoginData
     * navigates. The email remembered is the typed one, not the one the server returned.
     */
    public void loginProcess() {
        Tags.User_Id = loginData.getData().getUser().getQes_app_user_id();
        Tags.User_name = loginData.getData().getUser().getApp_user_firstname();
        Tags.Email_Id = loginData.getData().getUser().getApp_user_email();
        loginPrefsEditor.putBoolean(getString(R.string.save_login), true);
        loginPrefsEditor.putString(getString(R.string.username), mStringEmailIDLogin);
        loginPrefsEditor.commit();
        mEditorLoginId.putString(Tags.TAG_USER_ID, loginData.getData().getUser().getQes_app_user_id());
        mEditorLoginId.putString(Tags.REG_ID, Tags.mStringGCMID);
        mEditorLoginId.commit();
        mEditorEmail.putString(Tags.TAG_EMAIL_ID, mStringEmailIDLogin);
        mEditorEmail.putString(Tags.TAG_PASSWORD, passwordHash(mStringEmailIDLogin, mStringPasswordLogin));
        mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
        mEditorEmail.commit();
        getUserLoginData();
    }

    /**
     * Handles the certificate picker. For either request code with RESULT_OK and a data Uri, the
     * Uri is resolved to a path with getFilePath, the file name after the last slash is shown with
     * the delete icon, and the file is Base64-encoded into fileBase64, which also updates
     * fileSizeInMB. A path that resolves to null or empty leaves the previous selection as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // This cursor is only opened, moved and closed; the path itself comes from
            // getFilePath.
            Cursor cursor = mainActivity.getContentResolver().query(
                    selectedImageUri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            String picturePath = "";
            try {
                picturePath = getFilePath(mainActivity, selectedImageUri);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            cursor.close();
            Utility.debugger("Android image pdfPath..." + picturePath);
            if (picturePath != null && !picturePath.equalsIgnoreCase("")) {
                // E.g. "/storage/emulated/0/Download/cert.png" gives "cert.png"; a path without
                // any slash is used whole because lastIndexOf returns -1 and the substring starts
                // at 0.
                fileName = picturePath.substring(picturePath.lastIndexOf("/") + 1);
                if (!fileName.equalsIgnoreCase("") && fileName != null) {
                    Utility.debugger("Android image filename..." + fileName);
                    mTextViewFilename.setText(fileName);
                    mImageViewDelete.setVisibility(View.VISIBLE);
                    fileBase64 = getBase64FromPath(picturePath);
                }
            }
        }

        if (requestCode == PICK_PDF_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            Uri uri = data.getData();

            // This path is built from the Uri's text and is only logged; the usable path is
            // pdfPath from getFilePath.
            String uriString = uri.toString();
            File myFile = new File(uriString);
            String path = myFile.getAbsolutePath();

            String pdfPath = "";
            try {
                pdfPath = getFilePath(mainActivity, uri);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            Utility.debugger("Android pdf path..." + path);
            Utility.debugger("Android pdf pdfPath..." + pdfPath);

            if (pdfPath != null && !pdfPath.equalsIgnoreCase("")) {
                fileName = pdfPath.substring(pdfPath.lastIndexOf("/") + 1);
                if (!fileName.equalsIgnoreCase("") && fileName != null) {
                    Utility.debugger("Android pdf filename..." + fileName);
                    mTextViewFilename.setText(fileName);
                    mImageViewDelete.setVisibility(View.VISIBLE);
                    fileBase64 = getBase64FromPath(pdfPath);
                }
            }
        }
    }

    /**
     * Creates the helpers and empty lists, reads the launch arguments and prepares the progress
     * dialog before any view exists. The arguments give the notification key, the guest-cart
     * marker, the IS_FROM_MIDDLE flag and a guest id stored under the app-name string resource; a
     * guest id that is absent becomes empty so the executors can call equalsIgnoreCase on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        appVersion = new AppVersionVO();
        loginData = new GetLoginData();
        language = new GetLanguageData.GetLanguage();
        dbService = new DBService();
        baseCurrencyDbService = new DBService();
        currencyDbService = new DBService();
        phoneCodeList = new ArrayList<GetPhoneCodeData.PhonecodeDetail>();
        phoneCodeNames = new ArrayList<String>();
        ArrayList<String> phoneCodeFIlterList = new ArrayList<String>();
        salesRepList = new ArrayList<SalesRepres>();
        helpUsServeList = new ArrayList<HelpUsServe>();
        currencyList = new ArrayList<GetCurrencyData.CurrencyDetail>();
        // The new Bundle is replaced at once by getArguments(), which can be null; the null check
        // below covers that case.
        arguments = new Bundle();
        arguments = getArguments();
        if (arguments != null) {
            mStringNotificationKey = getArguments().getString("notificationkey");
            mStringCartInfoData = getArguments().getString(Tags.GUEST_INTENT);
            mBooleanVerification = getArguments().getBoolean(Tags.IS_FROM_MIDDLE);
            guestId = getArguments().getString(getString(R.string.app_name));
        }
        Utility.debugger("Android get guest id..." + guestId);
        if (guestId == null) {
            guestId = "";
        }
        progressDialog = new ProgressDialog(mainActivity);
        progressDialog.setMessage(getString(R.string.wait));
        // Installs a thread policy that permits everything, so StrictMode reports nothing for this
        // thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Inflates the two-page layout, labels every field from the language data, reads flags and
     * saved values from several preference files, decides which fields and buttons are visible,
     * wires all listeners, and picks a default phone code and currency from the SIM. Listener
     * bodies run later, so they see whatever the fields hold at click time.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_login_tempnew, container, false);
        // Language data must be loaded before any hint or label below is set, since every one of
        // them comes from it.
        language = postParseGet.getLangDataObj(mainActivity);
        viewFlipper = (ViewFlipper) fragmentView.findViewById(R.id.fragment_login_temp_viewFlipper);
        signupBottomView = fragmentView.findViewById(R.id.fragment_signup_viewlast);
        mLinearLayoutEmail = (RelativeLayout) fragmentView.findViewById(R.id.fragment_login_temp_linear_main);
        mLinearLayoutSignup = (LinearLayout) fragmentView.findViewById(R.id.fragment_signup_linear_main);
        mLinearLayoutChooseFile = (LinearLayout) fragmentView.findViewById(R.id.fragment_signup_choosefile);
        screenResolution = com.fendano.NaturesCart.comman.utils.CommonHelper.getScreenResolution(mainActivity);
        emailLayout = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_name);
        emailLayout.setHint(language.getEmail());
        loginPasswordLayout = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_password);
        loginPasswordLayout.setHint(language.getPassword());

        firstNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_first_name);
        firstNameLayout.setHint(language.getFirstname());
        lastNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_last_name);
        lastNameLayout.setHint(language.getLastname());
        signupEmailLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_email_id);
        signupEmailLayout.setHint(language.getEmail());
        signupPasswordLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_password);
        signupPasswordLayout.setHint(language.getPassword());
        retypePasswordLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_re_type_password);
        retypePasswordLayout.setHint(language.getRetypepassword());
        phoneNumberLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_phone_number);
        phoneNumberLayout.setHint(language.getMobilenumber());
        phoneCodeLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_phone_code);
        phoneCodeLayout.setHint(language.getCode());
        companyNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_companyname);
        companyNameLayout.setHint(language.getCompanyname());
        resaleIdLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_resaleid);
        resaleIdLayout.setHint(language.getResaleid());
        salesRepLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_sales_representative);
        salesRepLayout.setHint(language.getSalesrepresentative());
        helpUsLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_helptoserve);
        helpUsLayout.setHint(language.getHelpusserveyoubest());
        newsCheckbox = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_checkbox_news);
        scrollView = (ScrollView) fragmentView.findViewById(R.id.fragment_signup_scroll);
        mTextViewFilename = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_filename);
        mTextViewChooseFile = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_choosefile);
        mEditTextCompanyName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_companyname);
        mEditTextResaleID = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_resaleid);
        mEditTextSalesrepresentative = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_sales_representative);
        mEditTextHelpUsServe = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_helptoserve);
        mEditTextEmailIDLogin = (EditText) fragmentView.findViewById(R.id.fragment_login_temp_edittext_username);
        mEditTextPasswordLogin = (EditText) fragmentView.findViewById(R.id.fragment_login_temp_edittext_password);
        // Password fields start masked; the eye checkboxes switch them between masked and plain
        // text.
        mEditTextPasswordLogin.setTransformationMethod(new PasswordTransformationMethod());
        mEditTextFirstName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_firstname);
        mEditTextLastName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_lastname);
        mEditTextEmailIDSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_email_id);
        mEditTextPasswordSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_password);

        mEditTextPhoneCode = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_phone_code);
        mEditTextPhoneNumber = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_phone_number);

        mEditTextPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());
        mRelativeLayoutSignupPwdField = (RelativeLayout) fragmentView.findViewById(R.id.fragment_signup_relative_signup_password);
        mRelativeLayoutPwdField = (RelativeLayout) fragmentView.findViewById(R.id.fragment_login_temp_relative_passwordfield);
        mEditTextConfirmPasswordSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_re_type_password);
        mEditTextConfirmPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());
        mTextViewLoginButton = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_login);
        mTextViewLoginButton.setText(language.getLogin());
        mTextViewSubmitButton = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_submit);
        mTextViewSubmitButton.setText(language.getSubmit());
        mTextViewSignupButton = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_signup);
        mTextViewSignupButton.setText(language.getSignup());
        mTextViewForgotPasswordLogin = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_forgotpassword);
        mTextViewForgotPasswordLogin.setText(language.getForgotpassword());
        mTextViewForgotPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_forgotpassword);
        mTextViewForgotPasswordSignup.setText(language.getAlreadyaccount());
        mImageViewDelete = (ImageView) fragmentView.findViewById(R.id.fragment_signup_imageview_delete);
        mImageViewBack = (ImageView) fragmentView.findViewById(R.id.fragment_signup_image_back);
        mTextViewSignupBottom = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_signup);
        mTextViewSignupBottom.setText(language.getSignup());
        mTextViewLoginBottom = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_login);
        mTextViewLoginBottom.setText(language.getLogin());
        mTextViewErrorPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_error_password);
        mTextViewErrorPasswordSignup.setText(language.getMin8characters());
        mTextViewErrorConfirmPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_error_retype_password);
        mTextViewLoginGuest = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_guest);
        mTextViewLoginGuest.setText(language.getContinueguest());
        mImageViewEyes = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_imageview_eye);
        mImageViewEyesLogin = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_imageview_eye_login);
        loginView = fragmentView.findViewById(R.id.fragment_login_temp_view);
        osVersion = android.os.Build.VERSION.RELEASE;
        mSharedPreferencesID = mainActivity.getSharedPreferences("savesellerid", MODE_PRIVATE);
        mEditorID = mSharedPreferencesID.edit();
        mSharedPreferencesSellerID = mainActivity.getSharedPreferences("savedsellerid", MODE_PRIVATE);
        mEditorSellerID = mSharedPreferencesSellerID.edit();
        if (mSharedPreferencesID != null) {
            sellerId = mSharedPreferencesID.getString("newsellerid", "");
            Utility.debugger("Android saved code..." + sellerId);
        }
        if (mSharedPreferencesSellerID != null) {
            oldSellerId = mSharedPreferencesSellerID.getString("newdsellerid", "");
            Utility.debugger("Android saved old code..." + oldSellerId);
        }
        mSharedPreferencesIntro = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, MODE_PRIVATE);
        mEditorIntro = mSharedPreferencesIntro.edit();
        // Each time this view is created, the FROM_SPLASH flag in the intro preferences is set to
        // false and committed.
        mEditorIntro.putBoolean("FROM_SPLASH", false);
        mEditorIntro.commit();
        mSharedPreferencesAppTheme = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_THEME, MODE_PRIVATE);
        appTheme = mSharedPreferencesAppTheme.getString(Tags.THEME, "");
        Utility.debugger("Android login app theme...." + appTheme);
        mSharedPreferencesGuestLogin = mainActivity.getSharedPreferences("SHARED_PREFRENCE_GUESST_LOGIN", MODE_PRIVATE);
        // Guest-login flag read once here; it decides the guest button's visibility further down.
        guestLoginFlag = mSharedPreferencesGuestLogin.getString(Tags.TAG_GUEST_LOGIN, "");
        Utility.debugger("Android login guest login...." + guestLoginFlag);
        mSharedPreferencesLoginID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, MODE_PRIVATE);
        mEditorLoginId = mSharedPreferencesLoginID.edit();
        // The saved registration id becomes Tags.mStringGCMID, which the requests send and which
        // the executors replace with a fixed literal when it is empty.
        Tags.mStringGCMID = mSharedPreferencesLoginID.getString(Tags.REG_ID, "");
        sharedPreferencesSlectedItem = mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", MODE_PRIVATE);
        selectedPhoneCodeIndex = sharedPreferencesSlectedItem.getInt("", -1);
        mEditorSlecetedItem = sharedPreferencesSlectedItem.edit();
        mSharedPreferencesZopimKey = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, MODE_PRIVATE);
        // The passwordavailable editor writes into the same Zopim-key preference file that the
        // signup flags below are read from.
        mEditorPasswordAvailable = mSharedPreferencesZopimKey.edit();
        signupFlag = mSharedPreferencesZopimKey.getString("signupflag", "");
        shopifyFlag = mSharedPreferencesZopimKey.getString("shopify", "");
        companyNameEnabled = mSharedPreferencesZopimKey.getString("enable_companyname", "");
        salesRepEnabled = mSharedPreferencesZopimKey.getString("enable_salesrepresentative", "");
        helpUsEnabled = mSharedPreferencesZopimKey.getString("enable_helpus", "");
        resaleIdEnabled = mSharedPreferencesZopimKey.getString("enable_resaleid", "");
        resaleCertEnabled = mSharedPreferencesZopimKey.getString("enable_resaleidcertificate", "");

        mSharedPreferencesLoginEmail = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, MODE_PRIVATE);
        mEditorEmail = mSharedPreferencesLoginEmail.edit();
        mSharedPreferenceLogin = mainActivity.getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, MODE_PRIVATE);
        loginPrefsEditor = mSharedPreferenceLogin.edit();
        mSharedPreferencesSupplierId = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mEditorSupplierId = mSharedPreferencesSupplierId.edit();

        // The stored user, if any, is loaded here; the guest button and GetVersionInfoExecutor
        // both branch on whether it has data and a user.
        loginData = postParseGet.getUserDataObj(mainActivity);

        androidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        mSharedPreferencesLoginEmailValue = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, MODE_PRIVATE);
        // Email, password hash and device id saved by the last successful login or signup; the
        // login button compares against them.
        mStringEmailIDLoginPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_EMAIL_ID, "");
        mStringPasswordLoginPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_PASSWORD, "");
        mStringDeviceIdPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");
        mSharedPreferencesDefault = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mSharedPreferencesDefault.edit().putBoolean(Tags.BACK_FLAG_NEW, true).commit();
        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, MODE_PRIVATE);
        mEditorGroupID = mSharedPreferencesGroupID.edit();

        Utility.debugger("Android flag shopify value..." + shopifyFlag);
        Utility.debugger("Android flag signup value..." + signupFlag);

        // Fills ipAddress now so it is ready for the login and signup requests.
        getLocalIpAddress();

        // Optional signup fields: an empty or "0" flag hides the field, any other value shows it.
        if (companyNameEnabled.equalsIgnoreCase("") || companyNameEnabled.equalsIgnoreCase("0")) {
            companyNameLayout.setVisibility(View.GONE);
        } else {
            companyNameLayout.setVisibility(View.VISIBLE);
        }

        if (resaleIdEnabled.equalsIgnoreCase("") || resaleIdEnabled.equalsIgnoreCase("0")) {
            resaleIdLayout.setVisibility(View.GONE);
        } else {
            resaleIdLayout.setVisibility(View.VISIBLE);
        }

        if (resaleCertEnabled.equalsIgnoreCase("") || resaleCertEnabled.equalsIgnoreCase("0")) {
            mLinearLayoutChooseFile.setVisibility(View.GONE);
        } else {
            mLinearLayoutChooseFile.setVisibility(View.VISIBLE);
        }

        if (helpUsEnabled.equalsIgnoreCase("") || helpUsEnabled.equalsIgnoreCase("0")) {
            helpUsLayout.setVisibility(View.GONE);
        } else {
            helpUsLayout.setVisibility(View.VISIBLE);
        }

        if (salesRepEnabled.equalsIgnoreCase("") || salesRepEnabled.equalsIgnoreCase("0")) {
            salesRepLayout.setVisibility(View.GONE);
        } else {
            salesRepLayout.setVisibility(View.VISIBLE);
        }

        // signupFlag "0" hides the signup link and its divider. Otherwise the help and sales lists
        // are fetched only when the resale-certificate or sales-representative flag is "1", so the
        // help-us flag on its own does not start the fetch.
        if (signupFlag.equalsIgnoreCase("0")) {
            loginView.setVisibility(View.GONE);
            mTextViewSignupBottom.setVisibility(View.GONE);
        } else {
            if (resaleCertEnabled.equalsIgnoreCase("1") || salesRepEnabled.equalsIgnoreCase("1")) {
                getSalesRespHelpUsData();
            }
            loginView.setVisibility(View.VISIBLE);
            mTextViewSignupBottom.setVisibility(View.VISIBLE);
        }

        // This block runs after the signup block and can override it: with an empty shopify flag
        // the screen starts in the email-only step (password hidden, Submit shown) and hides
        // loginView even when signup is enabled. userVerifyExecute reveals the password step later
        // when the server reports that a password exists.
        if (shopifyFlag.equalsIgnoreCase("")) {
            mRelativeLayoutPwdField.setVisibility(View.INVISIBLE);
            mTextViewLoginButton.setVisibility(View.GONE);
            mTextViewSubmitButton.setVisibility(View.VISIBLE);
            mTextViewForgotPasswordLogin.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
        } else {
            mRelativeLayoutPwdField.setVisibility(View.VISIBLE);
            mTextViewLoginButton.setVisibility(View.VISIBLE);
            mTextViewSubmitButton.setVisibility(View.GONE);
            mTextViewForgotPasswordLogin.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.VISIBLE);
        }

        // phoneCodeList is replaced by the database rows, which the dialog adapter and the SIM
        // match use; phoneCodeNames mirrors their names in the same order.
        phoneCodeList = dbService.getPhonecodes(mainActivity);
        if (phoneCodeList != null && phoneCodeList.size() > 0) {
            for (int i = 0; i < phoneCodeList.size(); i++) {
                phoneCodeNames.add(phoneCodeList.get(i).getName());
            }
        }

        viewFlipper.setInAnimation(mainActivity, android.R.anim.slide_in_left);
        viewFlipper.setOutAnimation(mainActivity, android.R.anim.slide_out_right);

        // newsletterFlag stays at its initial value until the box is toggled, then holds "1" or
        // "0"; it is sent as it stands with signup.
        newsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cpd, boolean isChecked) {
                if (isChecked) {
                    newsletterFlag = "1";
                } else {
                    newsletterFlag = "0";
                }
            }
        });

        // The help-us and sales fields open pick lists instead of taking typed text; the keyboard
        // is hidden first and an empty list shows a snackbar.
        mEditTextHelpUsServe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InputMethodManager imm;
                View focusView = mainActivity.getCurrentFocus();
                if (focusView != null) {
                    imm = (InputMethodManager) mainActivity.getSystemService(
                            Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
                commonHelper.hideKeyboard(mainActivity);
                if (helpUsServeList != null && helpUsServeList.size() > 0) {
                    DialogHelp();
                } else {
                    Snackbar.with(mainActivity).text(language.getNodataavailable()).show(mainActivity);
                }
            }
        });

        mEditTextSalesrepresentative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InputMethodManager imm;
                View focusView = mainActivity.getCurrentFocus();
                if (focusView != null) {
                    imm = (InputMethodManager) mainActivity.getSystemService(
                            Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
                commonHelper.hideKeyboard(mainActivity);
                if (salesRepList != null && salesRepList.size() > 0) {
                    DialogSalesRepre();
                } else {
                    Snackbar.with(mainActivity).text(language.getNodataavailable()).show(mainActivity);
                }
            }
        });

        // toggleSoftInput flips the keyboard state before returning to the login page.
        mImageViewBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                showLogin();
            }
        });

        // Clearing the selection also zeroes fileSizeInMB, so the 5 MB signup check passes again.
        mImageViewDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mTextViewFilename.setText("");
                mImageViewDelete.setVisibility(View.INVISIBLE);
                fileBase64 = "";
                fileSizeInMB = 0;
            }
        });

        mTextViewChooseFile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InputMethodManager imm;
                View focusView = mainActivity.getCurrentFocus();
                if (focusView != null) {
                    imm = (InputMethodManager) mainActivity.getSystemService(
                            Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
                commonHelper.hideKeyboard(mainActivity);
                // Option 0 opens an image picker and option 1 a PDF picker; the result comes back
                // to onActivityResult under PICK_IMAGE_REQUEST or PICK_PDF_REQUEST.
                final CharSequence[] items = {language.getSelectimage(), language.getSelectpdf(), language.getCancel()};
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(language.getSelectoption());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                            dialog.dismiss();
                        } else if (item == 1) {
                            Intent intent = new Intent();
                            intent.setType("application/pdf");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select PDF"), PICK_PDF_REQUEST);
                            dialog.dismiss();
                        } else if (item == 3) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

        // The eye checkbox swaps the signup password between plain and masked text, changes its
        // icon, and moves the cursor back to the end of the text.
        mImageViewEyes.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(CompoundButton compButton, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyes.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPasswordSignup.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextPasswordSignup.setSelection(mEditTextPasswordSignup.getText().length());
                } else {
                    mImageViewEyes.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPasswordSignup.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextPasswordSignup.setSelection(mEditTextPasswordSignup.getText().length());
                }
            }
        });

        mImageViewEyesLogin.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(CompoundButton compButton, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPasswordLogin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextPasswordLogin.setSelection(mEditTextPasswordLogin.getText().length());
                } else {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPasswordLogin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextPasswordLogin.setSelection(mEditTextPasswordLogin.getText().length());
                }
            }
        });

        // Signup link: flips forward to the signup page, swaps page visibility and opens the
        // keyboard on the first-name field.
        mTextViewSignupBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                viewFlipper.showNext();
                mLinearLayoutSignup.setVisibility(View.VISIBLE);
                mLinearLayoutEmail.setVisibility(View.GONE);
                commonHelper.showKeyboard(mainActivity, mEditTextFirstName);
            }
        });

        mTextViewLoginBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                viewFlipper.showPrevious();
                mLinearLayoutSignup.setVisibility(View.GONE);
                mLinearLayoutEmail.setVisibility(View.VISIBLE);
                commonHelper.showKeyboard(mainActivity, mEditTextEmailIDLogin);
            }
        });

        mEditTextPhoneCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DialogPhoneCode();
            }
        });

        // Live validation: each watcher is keyed by its TextInputLayout, and MyTextWatcher maps
        // that layout's id to the matching validator.
        mEditTextEmailIDLogin.addTextChangedListener(new MyTextWatcher(emailLayout));
        mEditTextPasswordLogin.addTextChangedListener(new MyTextWatcher(loginPasswordLayout));

        mEditTextFirstName.addTextChangedListener(new MyTextWatcher(firstNameLayout));
        mEditTextLastName.addTextChangedListener(new MyTextWatcher(lastNameLayout));
        mEditTextEmailIDSignup.addTextChangedListener(new MyTextWatcher(signupEmailLayout));

        // Live hint for the signup password: before and during edits it refreshes
        // mStringEmailIDSignup; after each edit the 8-character hint turns red for 1 to 7
        // characters and grey otherwise, e.g. "abc" red and "abcdefgh" grey, and grey again when
        // the field is emptied.
        mEditTextPasswordSignup.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                if (s.length() > 0) {
                    if (s.length() < 8) {
                        mTextViewErrorPasswordSignup.setText(language.getMin8characters());
                        mTextViewErrorPasswordSignup.setTextColor(Color.RED);
                    } else {
                        mTextViewErrorPasswordSignup.setText(language.getMin8characters());
                        mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
                    }
                    // This live comparison with a non-empty confirmation ignores case and only
                    // ever shows the mismatch message; the signup button compares exactly.
                    if (!mStringConfirmPasswordSignup.equalsIgnoreCase("")) {
                        if (!s.toString().equalsIgnoreCase(mStringConfirmPasswordSignup)) {
                            commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.VISIBLE, language.getPasswordnotmatch());
                            mTextViewErrorConfirmPasswordSignup.setTextColor(Color.RED);
                        }
                    }
                } else {
                    mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
                }
            }

        });

        // On the Done action a non-empty confirmation hides its error; returning false leaves the
        // default Done handling in place.
        mEditTextConfirmPasswordSignup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                    if (!mStringConfirmPasswordSignup.equalsIgnoreCase("")) {
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                    }
                }
                return false;
            }
        });

        // Confirmation watcher: an exact match with the trimmed password turns the message black,
        // a mismatch shows the not-match text in red, and clearing the field hides the message.
        mEditTextConfirmPasswordSignup.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mStringPasswordSignup = mEditTextPasswordSignup.getText().toString().trim();
                if (s.length() > 0) {
                    if (s.toString().equals(mStringPasswordSignup)) {
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.BLACK);
                    } else {
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.VISIBLE, language.getPasswordnotmatch());
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.RED);
                    }
                } else {
                    commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                }
            }
        });

        // Submit belongs to the email-only step: a valid email starts userVerifyExecute, which
        // decides whether to ask for a password or go straight to verification.
        mTextViewSubmitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();

                if (!validateEmail()) {
                    return;
                }

                if (mStringEmailIDLogin.length() > 0) {
                    emailLayout.setErrorEnabled(false);
                }

                userVerifyExecute();
            }
        });

        mTextViewLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The device id preference is re-read on each press because a failed login writes
                // it.
                mStringDeviceIdPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                } else {
                    mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();
                    mStringPasswordLogin = mEditTextPasswordLogin.getText().toString().trim();

                    if (!validateEmail()) {
                        return;
                    }

                    if (mStringEmailIDLogin.length() > 0) {
                        emailLayout.setErrorEnabled(false);
                    }

                    if (!validateLoginPassword()) {
                        return;
                    }

                    System.out.println("Android  login tag gcm........" + Tags.mStringGCMID);
                    // Either way the keyboard is hidden and loginExecute runs; the comparison with
                    // the saved email, password hash and device id only decides which debug line
                    // is printed.
                    if (mStringEmailIDLogin.equalsIgnoreCase(mStringEmailIDLoginPref) && passwordHash(mStringEmailIDLogin, mStringPasswordLogin).equals(mStringPasswordLoginPref) && Tags.mStringGCMID.equalsIgnoreCase(mStringDeviceIdPref)) {
                        System.out.println("Android  login in if....");
                        InputMethodManager imm;
                        View focusView = mainActivity.getCurrentFocus();
                        if (focusView != null) {
                            imm = (InputMethodManager) mainActivity.getSystemService(
                                    Service.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                        }
                        commonHelper.hideKeyboard(mainActivity);
                        loginExecute();
                    } else {
                        System.out.println("Android  login in else....");
                        InputMethodManager imm;
                        View focusView = mainActivity.getCurrentFocus();
                        if (focusView != null) {
                            imm = (InputMethodManager) mainActivity.getSystemService(
                                    Service.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                        }
                        commonHelper.hideKeyboard(mainActivity);
                        loginExecute();
                    }
                }
            }
        });

        // Signup checks run in a fixed order and stop at the first failure: first name, last name,
        // mobile present, mobile at least 10 characters, phone code present, email, password
        // present, password at least 8 characters, password equal to confirmation, and certificate
        // at most 5 MB. Only then is signupExecute started.
        mTextViewSignupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                } else {
                    InputMethodManager imm;
                    View focusView = mainActivity.getCurrentFocus();
                    if (focusView != null) {
                        imm = (InputMethodManager) mainActivity.getSystemService(
                                Service.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                    }

                    mStringFirstName = mEditTextFirstName.getText().toString().trim();
                    mStringLastName = mEditTextLastName.getText().toString().trim();
                    mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
                    mStringPasswordSignup = mEditTextPasswordSignup.getText().toString().trim();
                    mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                    phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
                    phoneCode = mEditTextPhoneCode.getText().toString().trim();
                    companyName = mEditTextCompanyName.getText().toString().trim();
                    resaleId = mEditTextResaleID.getText().toString().trim();

                    if (!validateFirstName()) {
                        return;
                    }

                    if (!validateLastName()) {
                        return;
                    }

                    if (!validateMobile()) {
                        return;
                    }

                    // E.g. a 9-character number shows the valid-mobile snackbar, without a field
                    // error.
                    if (phoneNumber.length() < 10) {
                        Snackbar.with(mainActivity).text(language.getValidmobilenumber()).show(mainActivity);
                        return;
                    }

                    // validateMobile already ensured a non-empty number, so this rejects an empty
                    // phone code; validatePhoneCode is called only to show the field error and
                    // focus it.
                    if (!phoneNumber.equalsIgnoreCase("")&&phoneCode.equalsIgnoreCase("")) {
                        validatePhoneCode();
                        return;
                    }

                    if (!validateSignUpEmail()) {
                        return;
                    }

                    if (!validateSignupPassword()) {
                        return;
                    }

                    if (mStringPasswordSignup.length() < 8) {
                        mTextViewErrorPasswordSignup.setTextColor(Color.RED);
                        commonHelper.showError(mTextViewErrorPasswordSignup, View.VISIBLE, language.getMin8characters());
                        signupPasswordLayout.setError(language.getEnterpassword());
                        requestFocus(mEditTextPasswordSignup);
                        return;
                    }
                    // Exact, case-sensitive comparison of the trimmed password and confirmation.
                    if (!mStringPasswordSignup.equals(mStringConfirmPasswordSignup)) {
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.VISIBLE, language.getPasswordnotmatch());
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.RED);
                        requestFocus(mEditTextConfirmPasswordSignup);
                        return;
                    }
                    // fileSizeInMB is rounded up, so a certificate of 5 MB plus one byte counts as
                    // 6 and is refused here with the certificate snackbar.
                    if (fileSizeInMB > 5) {
                        Snackbar.with(mainActivity).text(language.getCertificatesnackbar()).show(mainActivity);
                    } else {
                        signupExecute();
                    }
                }
            }
        });

        mTextViewForgotPasswordLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                } else {
                    mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();
                    if (!validateEmail()) {
                        return;
                    }
                    forgotPasswordLoginExecute();
                }
            }
        });

        // Guest button: a flag of "1" shows it, any other non-empty value hides it, and an empty
        // flag leaves the layout's own visibility; opening with IS_FROM_MIDDLE hides it
        // regardless.
        if (!guestLoginFlag.equalsIgnoreCase("")) {
            if (guestLoginFlag.equalsIgnoreCase("1")) {
                mTextViewLoginGuest.setVisibility(View.VISIBLE);
            } else {
                mTextViewLoginGuest.setVisibility(View.GONE);
            }
        }

        if (mBooleanVerification) {
            mTextViewLoginGuest.setVisibility(View.GONE);
        }

        mTextViewLoginGuest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                } else {
                    // A stored user with is_active "2", the record guestExecute writes, just pops
                    // back; a stored user with any other status does nothing; with no stored user
                    // a new guest account is requested.
                    if (loginData != null && loginData.getData() != null
                            && loginData.getData().getUser() != null) {
                        if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                            mainActivity.getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        guestExecute();
                    }
                }
            }
        });

        // The SIM state decides the currency and the default phone code: an absent or unknown SIM
        // falls back to the base currency from the database, a ready SIM supplies its country ISO
        // code, and locked, PIN or PUK states change nothing.
        TelephonyManager tMgr = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        int stateSIM = tMgr.getSimState();
        switch (stateSIM) {
            case TelephonyManager.SIM_STATE_ABSENT:
                Utility.debugger("Android SIM_STATE_ABSENT");
                currencySymbol = baseCurrencyDbService.getBaseCurrency(mainActivity);
                // The symbol is unescaped as HTML before being published on Tags, so an entity
                // such as "&euro;" becomes "€".
                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                currencyName = baseCurrencyDbService.getBaseCurrencyName(mainActivity);
                Tags.LABEL_DOLLAR_SIGN_NAME = currencyName;
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Utility.debugger("Android SIM_STATE_NETWORK_LOCKED");
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Utility.debugger("Android SIM_STATE_PIN_REQUIRED");
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Utility.debugger("Android SIM_STATE_PUK_REQUIRED");
                break;
            case TelephonyManager.SIM_STATE_READY:
                Utility.debugger("Android SIM_STATE_READY");
                try {
                    TelephonyManager mTelephonyManager = (TelephonyManager) mainActivity.getSystemService(
                            Context.TELEPHONY_SERVICE);
                    simCountryCode = mTelephonyManager.getSimCountryIso();
                    Utility.debugger("Android >>> country code..." + simCountryCode);
                    Utility.debugger("Android >>> country SimCountryIso..." + mTelephonyManager.getSimCountryIso());
                    if (!simCountryCode.equalsIgnoreCase("")) {
                        // Each matching row sets the phone code, so with duplicate codes the last
                        // match wins; the SIM code is compared ignoring case.
                        for (int i = 0; i < phoneCodeList.size(); i++) {
                            if (phoneCodeList.get(i).getCode().equalsIgnoreCase(simCountryCode)) {
                                selectedCountryName = phoneCodeList.get(i).getName();
                                selectedCountryCode = phoneCodeList.get(i).getCode();
                                mEditTextPhoneCode.setText("+" + phoneCodeList.get(i).getPhone_code());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                Utility.debugger("Android SIM_STATE_UNKNOWN");
                currencySymbol = baseCurrencyDbService.getBaseCurrency(mainActivity);
                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                currencyName = baseCurrencyDbService.getBaseCurrencyName(mainActivity);
                Tags.LABEL_DOLLAR_SIGN_NAME = currencyName;
                break;
        }

        // With a SIM country and no saved currency symbol, the currency whose ISO2 code equals the
        // upper-cased SIM code, e.g. "de" becoming "DE", is saved into five preference files; a
        // symbol saved earlier skips this whole step.
        if (!simCountryCode.equalsIgnoreCase("")) {
            currencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", MODE_PRIVATE).getString("", "");
            Utility.debugger("Android mStringCurrencySymbol ...." + currencySymbol);
            if (currencySymbol.equalsIgnoreCase("")) {
                currencyList = dbService.getCurrencies(mainActivity);
                Utility.debugger("Android mGetCurrencyDetails ...." + currencyList.size());
                Utility.debugger("Android mcountrycode...." + simCountryCode.toUpperCase());
                if (currencyList != null && currencyList.size() > 0) {
                    for (int i = 0; i < currencyList.size(); i++) {
                        Utility.debugger("Android iso code2..." + currencyList.get(i).getIso2_code());
                        if (currencyList.get(i).getIso2_code().equals(simCountryCode.toUpperCase())) {
                            try {
                                SharedPreferences mSharedPreferencesCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", MODE_PRIVATE);
                                SharedPreferences mSharedPreferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", MODE_PRIVATE);
                                SharedPreferences mSharedPreferencesCurrencyRate = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", MODE_PRIVATE);
                                SharedPreferences mSharedPreferencesCurrencyBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", MODE_PRIVATE);
                                SharedPreferences mSharedPreferencesCurrencyName = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", MODE_PRIVATE);
                                SharedPreferences.Editor mEditorCurrencySymbol = mSharedPreferencesCurrencySymbol.edit();
                                SharedPreferences.Editor mEditorCurrency = mSharedPreferencesCurrency.edit();
                                SharedPreferences.Editor mEditorCurrencyRate = mSharedPreferencesCurrencyRate.edit();
                                SharedPreferences.Editor mEditorCurrencyBase = mSharedPreferencesCurrencyBase.edit();
                                SharedPreferences.Editor mEditorCurrencyName = mSharedPreferencesCurrencyName.edit();
                                String symbol = currencyList.get(i).getCurrency_symbol();
                                String currencyRate = currencyList.get(i).getCurrency_rate();
                                String currencyCode = currencyList.get(i).getCurrency();
                                String currencyBase = currencyList.get(i).getBase_currency();
                                String currencyName = currencyList.get(i).getCurrency_name();
                                Utility.debugger("Android symbol currency..." + currencyCode);
                                Utility.debugger("Android symbol..." + symbol);
                                // Each preference file stores its single value under the same
                                // literal key that the reads in this method use.
                                mEditorCurrencySymbol.putString("", symbol);
                                mEditorCurrency.putString("", currencyCode);
                                mEditorCurrencyRate.putString("", currencyRate);
                                mEditorCurrencyBase.putString("", currencyBase);
                                mEditorCurrencyName.putString("", currencyName);
                                mEditorCurrencyBase.commit();
                                mEditorCurrencySymbol.commit();
                                mEditorCurrency.commit();
                                mEditorCurrencyRate.commit();
                                mEditorCurrencyName.commit();
                            } catch (Exception e) {
                            }
                        }
                    }
                    // The symbol is read back from preferences after the loop, so when no currency
                    // matched, the saved value is unchanged; the currency name always comes from
                    // the base currency.
                    currencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", MODE_PRIVATE).getString("", "");
                    Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                    currencyName = baseCurrencyDbService.getBaseCurrencyName(mainActivity);
                    Tags.LABEL_DOLLAR_SIGN_NAME = currencyName;
                    Utility.debugger("Android symbol tag ..." + Tags.LABEL_DOLLAR_SIGN + "..." + Tags.LABEL_DOLLAR_SIGN_NAME);
                }
            }
        } else {
            currencySymbol = baseCurrencyDbService.getBaseCurrency(mainActivity);
            Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
            currencyName = baseCurrencyDbService.getBaseCurrencyName(mainActivity);
            Tags.LABEL_DOLLAR_SIGN_NAME = currencyName;
            Utility.debugger("Android symbol tag else ..." + Tags.LABEL_DOLLAR_SIGN + "..." + Tags.LABEL_DOLLAR_SIGN_NAME);
        }


        // The signup bottom view is shown only while the soft keyboard is up.
        KeyboardUtils.addKeyboardToggleListener(mainActivity, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible) {
                    signupBottomView.setVisibility(View.VISIBLE);
                } else {
                    signupBottomView.setVisibility(View.GONE);
                }
            }
        });

        // The submit, login, signup, forgot-password and guest buttons are registered with
        // ClickGuard.
        ClickGuard.guard(mTextViewSubmitButton);
        ClickGuard.guard(mTextViewLoginButton);
        ClickGuard.guard(mTextViewSignupButton);
        ClickGuard.guard(mTextViewForgotPasswordLogin);
        ClickGuard.guard(mTextViewLoginGuest);
        return fragmentView;
    }

    /**
     * Hides the keyboard and sets the activity window's soft-input mode to always hidden,
     * replacing the always-visible mode requestFocus may have set, since the window belongs to the
     * activity and outlives this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        commonHelper.hideKeyboard(mainActivity);
        mainActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * Shared by onResume and doWork: stops the floating view service, hides the activity toolbar,
     * hints a garbage collection and re-reads the notification key when arguments were supplied.
     */
    public void onResumeData() {
        mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));
        mainActivity.toolbar.setVisibility(View.GONE);
        System.gc();
        if (arguments != null) {
            mStringNotificationKey = getArguments().getString("notificationkey");
        }
    }

    /**
     * Fragment-level TextWatcher hook; only the phone-code search box is registered with it, and
     * each change runs CustomFilter, which repaints the adapter with the matches.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mBaseAdapter != null)
            mBaseAdapter.getFilter().filter(s.toString());
    }

    /**
     * Sends the signup fields through SignupUserExecutor. On status "1" it stores the returned
     * user, keeps passwordavailable for the verification screen, normalises smscountry, and in a
     * posted message publishes the new user id and email on Tags before loadUserProfileData, which
     * needs Tags.User_Id. Other statuses show the server message.
     */
    public void signupExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                TaskExecutor executor = new SignupUserExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (postParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (postParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                            commonHelper.hideKeyboard(mainActivity);
                            postParseGet.setUserDataObjs(mainActivity, serverResponseVO.getData());
                            loginData = postParseGet.getUserDataObj(mainActivity);
                            signupPasswordAvailable = serverResponseVO.getPasswordavailable();
                            if (serverResponseVO.getSmscountry() != null) {
                                if (!serverResponseVO.getSmscountry().equalsIgnoreCase("")) {
                                    smsCountryFlag = serverResponseVO.getSmscountry();
                                } else {
                                    smsCountryFlag = "0";
                                }
                            } else {
                                smsCountryFlag = "0";
                            }
                            Handler mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        Tags.User_Id = serverResponseVO.getQes_app_user_id();
                                        Tags.Email_Id = serverResponseVO.getEmail();
                                        Utility.debugger("Android signup email...." + Tags.Email_Id);
                                        loadUserProfileData();
                                    }
                                }
                            };

                            mHandler.sendEmptyMessage(1);
                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Remembers the signup email in the login preferences, then hands over to getUserDataSignup
     * for storage and navigation.
     */
    public void signupProcess() {
        loginPrefsEditor.putBoolean(getString(R.string.save_login), true);
        loginPrefsEditor.putString(getString(R.string.username), mStringEmailIDSignup);
        loginPrefsEditor.commit();
        getUserDataSignup();
    }

    /**
     * First step of the email-only flow. With status "1" and passwordavailable "1" the password
     * field and Login button are revealed and the password field gets focus. With any other
     * passwordavailable value the returned user is stored and FragmentVerification opens with the
     * email, smscountry, passwordavailable, cart marker, IS_FROM_MIDDLE and the user id under
     * GUEST_ACTIVE. Other statuses show the server message.
     */
    public void userVerifyExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                TaskExecutor executor = new VerifyUserExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (postParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (postParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                            loginPasswordAvailable = serverResponseVO.getPasswordavailable();
                            if (serverResponseVO.getPasswordavailable().equalsIgnoreCase("1")) {
                                commonHelper.hideKeyboard(mainActivity);
                                mRelativeLayoutPwdField.setVisibility(View.VISIBLE);
                                mTextViewSubmitButton.setVisibility(View.GONE);
                                mTextViewLoginButton.setVisibility(View.VISIBLE);
                                mTextViewForgotPasswordLogin.setVisibility(View.VISIBLE);
                                if (signupFlag.equalsIgnoreCase("0")) {
                                    loginView.setVisibility(View.GONE);
                                } else {
                                    loginView.setVisibility(View.VISIBLE);
                                }
                                mEditTextPasswordLogin.requestFocus();
                            } else {
                                postParseGet.setUserDataObjs(mainActivity, serverResponseVO.getData());
                                loginData = postParseGet.getUserDataObj(mainActivity);
                                Tags.User_Id = loginData.getData().getUser().getQes_app_user_id();
                                Utility.debugger("Android user id get..." + Tags.User_Id);
                                Handler mHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        if (msg.what == 1) {
                                            Utility.debugger("Android pass mStringGuestId..." + guestId);
                                            Fragment fragment = new FragmentVerification();
                                            Bundle bundle = new Bundle();
                                            bundle.putString(Tags.KEY, loginData.getData().getUser().getApp_user_email());
                                            // Here smscountry and passwordavailable are passed
                                            // straight from the response, without the "0"
                                            // normalisation the other handlers apply.
                                            bundle.putString("smscountryflag", serverResponseVO.getSmscountry());
                                            bundle.putString("pwdavailable", serverResponseVO.getPasswordavailable());
                                            bundle.putString(getString(R.string.app_name), mStringCartInfoData);
                                            bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
                                            bundle.putString(Tags.GUEST_ACTIVE, loginData.getData().getUser().getQes_app_user_id());
                                            fragment.setArguments(bundle);
                                            mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentVerification.class.getName());
                                        }
                                    }
                                };
                                mHandler.sendEmptyMessage(1);
                            }
                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Returns null for any object passed in.
     */
    @Override
    public Bundle getBundle(Object object) {
        return null;
    }

    /**
     * On a broadcast it reads the message extra, then acquires and at once releases a wake lock
     * through WakeLocker.
     */
    private BroadcastReceiver mBroadcastMessageReceiver = 	new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pushMessage = intent.getExtras().getString("message");
            WakeLocker.acquire(getActivity());
            WakeLocker.release();
        }
    };

    /**
     * Filters the phone-code adapter by case-insensitive substring of the country name, always
     * starting from a copy of the adapter's original list so an earlier search does not narrow a
     * later one.
     */
    private class CustomFilter extends Filter {
        MyBaseAdapter adapter;

        public CustomFilter(MyBaseAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            Utility.debugger(" filter called ");
            // We implement here the filter logic
            String prefix = constraint.toString().toLowerCase(Locale.getDefault()).trim();
            if (prefix == null || prefix.length() == 0) {
                ArrayList<GetPhoneCodeData.PhonecodeDetail> list = new ArrayList<>(adapter.getOriginalDataSet());
                results.values = list;
                results.count = list.size();
            } else {
                ArrayList<GetPhoneCodeData.PhonecodeDetail> list = new ArrayList<>(adapter.getOriginalDataSet());
                ArrayList<GetPhoneCodeData.PhonecodeDetail> nlist = new ArrayList<>();
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    GetPhoneCodeData.PhonecodeDetail phonecodeDetail = list.get(i);
                    String value = phonecodeDetail.getName().toLowerCase(Locale.getDefault());
                    Utility.debugger("value: " + value + " prefix: " + prefix + " compare: " + value.contains(prefix));

                    if (value.contains(prefix)) {
                        nlist.add(phonecodeDetail);
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Hands the matches to the adapter as its visible list, which also notifies the list
            // view.
            adapter.setSearchDataSet((ArrayList<GetPhoneCodeData.PhonecodeDetail>) results.values);
        }
    }

    /**
     * Validates the field whose layout it was built with after every edit; layouts whose id has no
     * case in the switch get no validation.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The switch compares the stored layout's id, so each watcher must be constructed with
            // the TextInputLayout, not the EditText, for its case to fire.
            switch (view.getId()) {
                case R.id.input_layout_name:
                    validateEmail();
                    break;
                case R.id.input_layout_password:
                    validateLoginPassword();
                    break;
                case R.id.fragment_signup_input_first_name:
                    validateFirstName();
                    break;
                case R.id.fragment_signup_input_last_name:
                    validateLastName();
                    break;
                case R.id.fragment_signup_input_email_id:
                    validateSignUpEmail();
                    break;
                case R.id.fragment_signup_input_password:
                    validateSignupPassword();
                    break;
                case R.id.fragment_signup_input_phone_number:
                    validateMobile();
                    break;
            }
        }
    }

    /**
     * Executor for the currency list; the response goes into currencyResponse, and an exception is
     * only printed, leaving the field as it was.
     */
    public class CurrencyDataExecutor extends TaskExecutor {

        protected CurrencyDataExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchCurrencyService service = new FetchCurrencyService();
                currencyResponse = service.fetchCurrencyInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllCurrenicesWebservice, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sends the login email, device id, registration id, device type and loginPasswordAvailable to
     * the password-code service; the result lands in serverResponseVO, and an exception leaves
     * that field as the previous call left it.
     */
    public class ForgotPasswordLoginExecutor extends TaskExecutor {

        protected ForgotPasswordLoginExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchForgotPasswordService service = new FetchForgotPasswordService();
                serverResponseVO = service.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL + Tags.SendCodePasswordWebservice, mStringEmailIDLogin, androidId, Tags.mStringGCMID, getString(R.string.device_type), loginPasswordAvailable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Phone-code adapter that keeps two lists: originalDataSet, the list passed in, and
     * searchDataSet, the list shown. getCount and getView read searchDataSet, so after filtering,
     * row positions refer to the filtered rows.
     */
    public class MyBaseAdapter extends ArrayAdapter<GetPhoneCodeData.PhonecodeDetail> {
        ArrayList<GetPhoneCodeData.PhonecodeDetail> searchDataSet;
        ArrayList<GetPhoneCodeData.PhonecodeDetail> originalDataSet;
        private Filter filter;

        public MyBaseAdapter(Context context, int resource, ArrayList<GetPhoneCodeData.PhonecodeDetail> mList) {
            super(context, resource, mList);
            originalDataSet = mList;
            searchDataSet = mList;
        }

        @Override
        public int getCount() {
            return searchDataSet.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder mViewHolder = null;
            View row = convertView;
            // Rows are recycled: a new row stores a ViewHolder in its tag and a reused row takes
            // it back, so findViewById runs once per row view.
            if (row == null) {
                LayoutInflater inflater = mainActivity.getLayoutInflater();
                row = inflater.inflate(R.layout.row_title, parent, false);

                mViewHolder = new ViewHolder();
                mViewHolder.nameView = (TextView) row.findViewById(R.id.row_name_textview_name);
                row.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) row.getTag();
            }

            mViewHolder.nameView.setText(searchDataSet.get(position).getName());

            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Picking a row stores the dialing code and shows it with a leading "+", e.g.
                    // "44" as "+44", records the country name and ISO code for signup, saves the
                    // position and closes the dialog.
                    outerFragment().phoneCode = searchDataSet.get(position).getPhone_code();
                    mEditTextPhoneCode.setText("+" + phoneCode);
                    outerFragment().selectedCountryName = searchDataSet.get(position).getName();
                    outerFragment().selectedCountryCode = searchDataSet.get(position).getCode();
                    // The saved index is a position in the filtered list: after searching "ind",
                    // tapping the second row stores 1, whatever that country's place in the full
                    // list.
                    selectedPhoneCodeIndex = position;
                    mEditorSlecetedItem.putInt("", selectedPhoneCodeIndex);
                    mEditorSlecetedItem.commit();
                    phoneCodeDialog.dismiss();
                    commonHelper.hideKeyboard(mainActivity);
                }
            });
            return row;
        }

        final FragmentLoginScreen outerFragment() {
            return FragmentLoginScreen.this;
        }

        @Override
        public Filter getFilter() {
            // The filter is created once and reused for later searches.
            if (filter == null)
                filter = new CustomFilter(this);
            return filter;
        }

        /**
         * Copies the results, so later changes to the filter's list do not alter what is shown.
         */
        public void setSearchDataSet(ArrayList<GetPhoneCodeData.PhonecodeDetail> list) {
            searchDataSet = new ArrayList<>(list);
            notifyDataSetChanged();
        }

        public ArrayList<GetPhoneCodeData.PhonecodeDetail> getOriginalDataSet() {
            return originalDataSet;
        }

        public ArrayList<GetPhoneCodeData.PhonecodeDetail> getSearchDataSet() {
            return searchDataSet;
        }
    }

    static class ViewHolder {
        TextView nameView;
    }

    /**
     * Adapter for the help-us dialog; a tap closes the dialog, records the item's id in helpUsId
     * for signup and shows its title in the field.
     */
    public class MyBaseAdapterHelp extends ArrayAdapter<HelpUsServe> {
        ArrayList<HelpUsServe> helpList;

        public MyBaseAdapterHelp(Context context, int resource, ArrayList<HelpUsServe> mList) {
            super(context, resource, mList);
            helpList = mList;
        }

        @Override
        public int getCount() {
            return helpList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolderNew mViewHolder = null;
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = mainActivity.getLayoutInflater();
                row = inflater.inflate(R.layout.row_title, parent, false);

                mViewHolder = new ViewHolderNew();
                mViewHolder.nameView = (TextView) row.findViewById(R.id.row_name_textview_name);
                row.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolderNew) row.getTag();
            }

            mViewHolder.nameView.setText(helpList.get(position).getTitle());

            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    helpDialog.dismiss();
                    outerFragment().helpUsId = helpList.get(position).getHelp_us_id();
                    outerFragment().mEditTextHelpUsServe.setText(helpList.get(position).getTitle());
                }
            });
            return row;
        }

        final FragmentLoginScreen outerFragment() {
            return FragmentLoginScreen.this;
        }
    }

    /**
     * Adapter for the sales-representative dialog, working like MyBaseAdapterHelp but filling
     * salesRepId and showing the representative's name.
     */
    public class MyBaseAdapterSalesRepre extends ArrayAdapter<SalesRepres> {
        ArrayList<SalesRepres> salesRepList;

        public MyBaseAdapterSalesRepre(Context context, int resource, ArrayList<SalesRepres> mList) {
            super(context, resource, mList);
            salesRepList = mList;
        }

        @Override
        public int getCount() {
            return salesRepList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolderNew mViewHolder = null;
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = mainActivity.getLayoutInflater();
                row = inflater.inflate(R.layout.row_title, parent, false);

                mViewHolder = new ViewHolderNew();
                mViewHolder.nameView = (TextView) row.findViewById(R.id.row_name_textview_name);
                row.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolderNew) row.getTag();
            }

            mViewHolder.nameView.setText(salesRepList.get(position).getName());

            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    salesRepDialog.dismiss();
                    outerFragment().salesRepId = salesRepList.get(position).getId();
                    outerFragment().mEditTextSalesrepresentative.setText(salesRepList.get(position).getName());
                }
            });
            return row;
        }

        final FragmentLoginScreen outerFragment() {
            return FragmentLoginScreen.this;
        }
    }

    static class ViewHolderNew {
        TextView nameView;
    }

    /**
     * Executor that sends the sales-representative and help-us flags with the device id and device
     * type, leaving the response in serverResponseVOHelpUs.
     */
    public class SalesRespHelpUsExecutor extends TaskExecutor {

        protected SalesRespHelpUsExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                SalesRespHelpUsServe service = new SalesRespHelpUsServe();
                serverResponseVOHelpUs = service.getSalesRespHelpUsServeData(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetHelpUSSalesRepsWebservice, salesRepEnabled, helpUsEnabled, androidId, getString(R.string.device_type));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Executor for the signup request; an empty phone number also clears the phone code, and an
     * empty registration id is replaced by a fixed literal before sending.
     */
    public class SignupUserExecutor extends TaskExecutor {

        protected SignupUserExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object doInBackground() {
            if (phoneNumber.equalsIgnoreCase("")) {
                phoneCode = "";
            }
            if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                Tags.mStringGCMID = "12345";
            }
            try {
                FetchSignupUserInfoService service = new FetchSignupUserInfoService();
                // The request carries the signup text fields plus ipAddress, the chosen help-us
                // and sales ids, resale id, Base64 certificate, company name, newsletter flag and
                // the country picked from the SIM or the phone-code dialog.
                serverResponseVO = service.fetchSignupUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SignupWebservice, mStringEmailIDSignup, mStringPasswordSignup, androidId, Tags.mStringGCMID, mStringFirstName, mStringLastName, phoneCode, phoneNumber, getString(R.string.device_type), ipAddress, helpUsId, salesRepId, resaleId, fileBase64, companyName, newsletterFlag, selectedCountryCode, selectedCountryName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Executor for the login request. An empty guest id is sent as a single space, otherwise the
     * guest id goes in that slot; an empty registration id is replaced by a fixed literal first.
     */
    public class LoginUserExecutor extends TaskExecutor {

        protected LoginUserExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object doInBackground() {

            try {
                FetchLoginUserInfoService service = new FetchLoginUserInfoService();
                if (guestId == null) guestId = "";
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    Tags.mStringGCMID = "12345";
                }
                Utility.debugger("Android login mStringGuestId..." + guestId);
                if (guestId != null) {
                    if (guestId.equalsIgnoreCase("")) {
                        Utility.debugger("Android login URL...." + AllURL.NEW_CRM1_URL + Tags.SigninWebservice);
                        serverResponseVO = service.fetchLoginUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SigninWebservice, mStringEmailIDLogin, " ", mStringPasswordLogin, androidId, Tags.mStringGCMID, getString(R.string.device_type), ipAddress);
                    } else {
                        Utility.debugger("Android login URL....." + AllURL.NEW_CRM1_URL + Tags.SigninWebservice);
                        serverResponseVO = service.fetchLoginUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SigninWebservice, mStringEmailIDLogin, guestId, mStringPasswordLogin, androidId, Tags.mStringGCMID, getString(R.string.device_type), ipAddress);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Executor for the email check used by Submit; it applies the same guest-id rule as login, a
     * single space when empty, and sends the device id, device type and registration id.
     */
    public class VerifyUserExecutor extends TaskExecutor {

        protected VerifyUserExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchUserVerifyService service = new FetchUserVerifyService();
                if (guestId == null) guestId = "";
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    Tags.mStringGCMID = "12345";
                }
                Utility.debugger("Android  mStringGuestId..." + guestId);
                Utility.debugger("Android  mStringEmailIDLogin..." + mStringEmailIDLogin);
                if (guestId != null) {
                    if (guestId.equalsIgnoreCase("")) {
                        serverResponseVO = service.verifyUser(mainActivity, AllURL.NEW_CRM1_URL + Tags.CheckEmailPasswordWebservice, mStringEmailIDLogin, " ", androidId, getString(R.string.device_type), Tags.mStringGCMID);
                    } else {
                        serverResponseVO = service.verifyUser(mainActivity, AllURL.NEW_CRM1_URL + Tags.CheckEmailPasswordWebservice, mStringEmailIDLogin, guestId, androidId, getString(R.string.device_type), Tags.mStringGCMID);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Executor for guest sign-in, identified only by the device id, registration id and device
     * type.
     */
    public class GuestUserExecutor extends TaskExecutor {

        protected GuestUserExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object doInBackground() {

            try {
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    Tags.mStringGCMID = "12345";
                }
                FetchGuestUserInfoService service = new FetchGuestUserInfoService();
                serverResponseVO = service.fetchGuestUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.GuestUserWebservice, androidId, Tags.mStringGCMID, getString(R.string.device_type));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Executor that fetches the profile for Tags.User_Id, so signupExecute must publish that id
     * before loadUserProfileData starts.
     */
    public class ViewUserProfileExecutor extends TaskExecutor {

        protected ViewUserProfileExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchViewProfileService service = new FetchViewProfileService();
                serverResponseVOUserProfile = service.fetchViewProfileInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.ViewUserProfileWebservice, Tags.User_Id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Executor for version info against BASE_URL. With a stored user it sends the user's email and
     * leaves the device-id slot empty; otherwise it sends Tags.ANDROID_ID and an empty email. The
     * device name, OS release and screen resolution go in both cases.
     */
    public class GetVersionInfoExecutor extends TaskExecutor {

        protected GetVersionInfoExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object doInBackground() {
            if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                try {
                    FetchVersionInfoService service = new FetchVersionInfoService();
                    serverResponseVOAppVersion = service.fetchVersionInformation(mainActivity, AllURL.BASE_URL + AllURL.API_VERSION, "", "", "", getString(R.string.device_type), loginData.getData().getUser().getApp_user_email(), Tags.ANDROID_DEVICE_NAME, osVersion, screenResolution);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    FetchVersionInfoService service = new FetchVersionInfoService();
                    serverResponseVOAppVersion = service.fetchVersionInformation(mainActivity, AllURL.BASE_URL + AllURL.API_VERSION, Tags.ANDROID_ID, "", "", getString(R.string.device_type), "", Tags.ANDROID_DEVICE_NAME, osVersion, screenResolution);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

}

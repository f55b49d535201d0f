/*
 * Robolectric tests drive the return-request form fragment through its own widgets and check what
 * it shows and what it sends. open() builds the fragment's arguments: one ordered item with
 * quantity 3, an order id, a policy text and two return reasons. The helpers then click pickers,
 * type into fields and hand the form activity results for images. Results are read from snackbar
 * text, view visibility, the static image JSON built by createCustomOptionJsonSingleNew and the
 * return request stored in serverState(). Every helper reads views through the form field, so
 * open() must run first in each test.
 */
package com.fendano.NaturesCart.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.fendano.NaturesCart.AppTestBase;
import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.services.gsonvo.GetOrderDetailsData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetReasonData;
import com.fendano.NaturesCart.comman.services.webservice.PostParseGet;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Iterator;

public class ReturnFormTest extends AppTestBase {
    private static final int SUBMIT = R.id.fragment_return_form_textview_submit_request, UPLOAD = R.id.fragment_return_form_textview_upload_image,
            DELIVERY = R.id.fragment_return_form_edittext_delivery_status, QTY = R.id.fragment_return_form_textview_total_qty;
    private FragmentAddReturnForm form;

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        // imagesFillTheFirstFreeSlotAndDeleteEmptiesIt makes file-URI exposure fatal, so the VM
        // policy is put back to LAX here to keep that rule out of later tests.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        // Clearing Picasso's private static singleton by reflection means the next test's app gets
        // a new instance and not one bound to this destroyed activity.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    private void open() throws Exception {
        // open() can run twice in one test. Only the first call starts the app and logs in user
        // 12, so a user set with user("99") in between is still logged in when the second form
        // submits.
        if (activity == null) {
            startApp();
            user("12");
        }
        Gson gson = new Gson();
        Bundle args = new Bundle();
        // The item is stored under the app_name string as its key. Its qty of 3 is the stepper's
        // upper limit, and its name and sku make the "Organic Green Tea #NC-101" title.
        args.putParcelable(activity.getString(R.string.app_name), gson.fromJson("{qty:'3',name:'Organic Green Tea',sku:'NC-101',image:'',attribute_string:'100 g',item_id:'9101'}", GetOrderDetailsData.ItemList.class));
        args.putString("orderid", "7001");
        args.putString("policy", "Returns within 15 days");
        // Row 0 is reason_id 1 and row 1 is reason_id 2, so reason(1) is what makes the stored
        // request carry reason_id '2'.
        args.putParcelable("reason_data", gson.fromJson("{data:{reason:[{reason_id:'1',return_reason:'Damaged'},{reason_id:'2',return_reason:'Wrong item'}]}}", GetReasonData.class));
        form = new FragmentAddReturnForm();
        form.setArguments(args);
        activity.addFragment(form, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "form");
        idle();
    }

    private void user(String id) throws Exception {
        // Saves a login response through PostParseGet; its id and email are the user_id and email
        // expected in the submitted request.
        new PostParseGet(activity).setUserDataObj(activity, new JSONObject("{data:{status:'1',user:{qes_app_user_id:'" + id + "',app_user_email:'demo@naturescart.test'}}}"));
    }

    private View v(int id) {
        return form.getView().findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        idle();
    }

    private void says(int id, String message) {
        v(id).performClick();
        // There is no idle() after the click here; waitFor is given a check that the snackbar text
        // equals the expected message.
        waitFor(() -> message.equals(snackbarText()));
    }

    private void pick(int id, int item) {
        click(id);
        // The picker fields open an AlertDialog list, and clickOnItem picks the option at that
        // index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private void reason(int row) {
        click(R.id.fragment_return_form_edittext_reason);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_country_listview)).getChildAt(row).performClick();
    }

    private void type(int id, String text) {
        ((EditText) v(id)).setText(text);
    }

    private Intent cropData() {
        // Imitates a crop result: an intent whose "data" extra is an 8x8 bitmap.
        return new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /**
     * Summarises the three image slots img1 to img3 as one character each: "-" when empty, "B"
     * when the value uses only base64 characters, otherwise "?". For example, "B-B" means slot 2
     * is empty.
     */
    private String slots() throws Exception {
        JSONObject images = FragmentAddReturnForm.createCustomOptionJsonSingleNew();
        String out = "";
        for (int i = 1; i <= 3; i++) {
            String image = images.getString("img" + i);
            out += image.isEmpty() ? "-" : image.matches("[A-Za-z0-9+/]+=*") ? "B" : "?";
        }
        return out;
    }

    private Intent started() {
        // Takes the next activity the form started for a result, so the test can answer it with
        // receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void filledFormIsSubmittedWithItsImageAndTheFormGoesBack() throws Exception {
        open();
        assertEquals("Organic Green Tea #NC-101", ((TextView) v(R.id.fragment_return_form_textview_name)).getText().toString());
        assertEquals("3", ((TextView) v(R.id.fragment_return_form_textview_qty_value)).getText().toString());
        // Row 1 is "Wrong item". The package option 1 is stored as "Packed", resolution option 0
        // as "Refund", and delivery option 1 as delivered '1', which also needs a consignment
        // number.
        reason(1);
        pick(R.id.fragment_return_form_edittext_package, 1);
        pick(R.id.fragment_return_form_edittext_resolutiontype, 0);
        pick(DELIVERY, 1);
        type(R.id.fragment_return_form_edittext_consignment_number_status, "CN-7001");
        type(R.id.fragment_return_form_edittext_information, "Seal broken");
        // The quantity starts at 1, so one plus click gives the qty 2 expected in the stored
        // request.
        click(R.id.fragment_return_form_textview_qty_plus);
        // The crop result is passed straight to onActivityResult with request code 300, which
        // fills only the first slot.
        form.onActivityResult(300, Activity.RESULT_OK, cropData());
        assertEquals("B--", slots());
        // Keeps the image JSON as it was before submitting, so it can be compared with the images
        // object the server stored.
        String images = FragmentAddReturnForm.createCustomOptionJsonSingleNew().toString();
        click(R.id.fragment_return_form_checkbox_agree);
        click(SUBMIT);
        waitFor(() -> "Your return request has been submitted".equals(snackbarText()));
        assertFalse(form.isAdded());
        JSONArray returns = new JSONObject(serverState()).getJSONArray("return_requests");
        // The newest request is the last one in the server's return_requests array.
        JSONObject stored = returns.getJSONObject(returns.length() - 1);
        JSONObject want = new JSONObject("{order_id:'7001',item_id:'9101',qty:2,reason_id:'2',user_id:'12',consignment_no:'CN-7001',information:'Seal broken',"
                + "package_condition:'Packed',delivered:'1',resolution_type:'Refund',email:'demo@naturescart.test'}");
        for (Iterator<String> keys = want.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Both sides are compared as strings, so a number 2 and a string "2" count as equal.
            assertEquals(key, want.get(key).toString(), stored.get(key).toString());
        }
        assertEquals(images, stored.getJSONObject("images").toString());
    }

    @Test
    public void submitChecksRunInOrderThenTheServerDecides() throws Exception {
        open();
        pick(DELIVERY, 1);
        // With only the delivery status set to 1, the consignment-number message comes before the
        // reason message, so that check runs first.
        says(SUBMIT, "Please enter the consignment number");
        user("99");
        // A fresh form on the same activity starts the checks over with empty fields, now as user
        // 99.
        open();
        says(SUBMIT, "Select reason");
        reason(0);
        says(SUBMIT, "Select package condition");
        pick(R.id.fragment_return_form_edittext_package, 0);
        says(SUBMIT, "Select resolution type");
        pick(R.id.fragment_return_form_edittext_resolutiontype, 1);
        says(SUBMIT, "Select delivery status");
        pick(DELIVERY, 1);
        assertEquals(View.VISIBLE, v(R.id.fragment_return_form_relative_consignment_number).getVisibility());
        pick(DELIVERY, 0);
        // With delivery option 0 the consignment row is hidden, and no consignment message appears
        // before the information check.
        assertEquals(View.GONE, v(R.id.fragment_return_form_relative_consignment_number).getVisibility());
        says(SUBMIT, "Please add additional information");
        type(R.id.fragment_return_form_edittext_information, "Arrived late");
        says(SUBMIT, "Please agree to the return policy to continue");
        click(R.id.fragment_return_form_checkbox_agree);
        click(SUBMIT);
        // The server turns user 99 down, and the form stays on screen.
        waitFor(() -> "No account found for this user".equals(snackbarText()));
        assertTrue(form.isResumed());
        // The click is not idled. The network is dropped before the queued work runs, so the
        // connectivity message must appear and the last dialog shown must be closed.
        v(SUBMIT).performClick();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        waitFor(() -> "Please check your internet connection".equals(snackbarText()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlyTheStepperSetsTheQuantityBetweenOneAndTheOrderedOne() throws Exception {
        open();
        StringBuilder seen = new StringBuilder();
        for (int id : new int[]{R.id.fragment_return_form_textview_qty_minus, R.id.fragment_return_form_textview_qty_plus,
                R.id.fragment_return_form_textview_qty_plus, R.id.fragment_return_form_textview_qty_plus, R.id.fragment_return_form_textview_qty_minus}) {
            // Minus, plus, plus, plus, minus gives 1, 2, 3, 3, 2: the value never goes below 1 or
            // above the ordered 3.
            click(id);
            seen.append(((EditText) v(QTY)).getText());
        }
        assertEquals("12332", seen.toString());
        // The quantity field is neither focusable nor a text editor, so only the buttons can
        // change it.
        assertFalse(v(QTY).isFocusable() || v(QTY).onCheckIsTextEditor());
    }

    @Test
    public void policyLinkOpensThePolicyText() throws Exception {
        open();
        click(R.id.fragment_return_form_textview_returnpolicy);
        assertTrue(current() instanceof FragmentCommonDescription);
        // The policy string from open() is what the description screen shows.
        assertEquals("Returns within 15 days", ((TextView) activity.findViewById(R.id.fragment_common_description_textview)).getText().toString());
    }

    @Test
    public void imagesFillTheFirstFreeSlotAndDeleteEmptiesIt() throws Exception {
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null); // as Android does for apps targeting 24 and up
        open();
        // The camera option asks for CAMERA, so the permission is granted before it is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the answer to the form's prompt
        pick(UPLOAD, 0);
        Intent capture = started();
        // The form reads the photo from the output Uri it put in the capture intent, so a 40x30
        // JPEG is written to that path before the result comes back with no data.
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra("output")).getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("B--", slots());
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "crop.app";
        cropApp.activityInfo.name = "crop.app.Crop";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), cropApp);
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Gives the gallery result a real content Uri, which the form must pass on as the crop
        // intent's data.
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        pick(UPLOAD, 1);
        shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = started();
        assertEquals(picked, crop.getData());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, cropData());
        assertEquals("BB-", slots());
        assertEquals(View.VISIBLE, v(UPLOAD).getVisibility());
        // Request code 302 fills the one slot still free, and once all three are full the upload
        // button is hidden.
        form.onActivityResult(302, Activity.RESULT_OK, cropData());
        assertEquals(View.GONE, v(UPLOAD).getVisibility());
        assertEquals("BBB", slots());
        click(R.id.fragment_return_form_imageview2_delete);
        assertEquals(View.GONE, v(R.id.fragment_return_form_img2).getVisibility());
        assertEquals(View.VISIBLE, v(UPLOAD).getVisibility());
        // Deleting image 2 empties only slot 2 and shows the upload button again.
        assertEquals("B-B", slots());
        pick(UPLOAD, 1);
        shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, cropData());
        // The next gallery pick and crop go into the freed slot 2, not after slot 3.
        assertEquals("BBB", slots());
        assertEquals(View.GONE, v(UPLOAD).getVisibility());
    }
}

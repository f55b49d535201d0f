/*
 * Drives a return-request form for one ordered item, built from the item, order id, policy text
 * and reason list passed in the fragment arguments. onCreateView labels the form with the stored
 * language strings and wires listeners that record each choice in string fields, where an empty
 * string means not chosen. Up to three photos come from camera or gallery intents.
 * onActivityResult routes each result by request code, sometimes through a crop activity, and
 * leaves the slot's static string holding a Base64 JPEG; the upload link fills the first empty
 * slot. Submit checks the fields in a fixed order, then SubmitReturnDataProcess sends them off the
 * main thread and, on status "1", clears the slot strings and goes back. The slot strings are
 * static, so they outlive one instance until onDestroy, a delete click or a successful submit
 * resets them.
 */
package com.fendano.NaturesCart.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLanguageData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLoginData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetOrderDetailsData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetReasonData;
import com.fendano.NaturesCart.comman.services.webservice.FetchAddReturnInfoService;
import com.fendano.NaturesCart.comman.services.webservice.PostParseGet;
import com.fendano.NaturesCart.comman.utils.AllURL;
import com.fendano.NaturesCart.comman.utils.ClickGuard;
import com.fendano.NaturesCart.comman.utils.CommonHelper;
import com.fendano.NaturesCart.comman.utils.Snackbar;
import com.fendano.NaturesCart.comman.utils.Tags;
import com.fendano.NaturesCart.comman.utils.TransparentProgressDialog;
import com.fendano.NaturesCart.comman.utils.Utility;
import com.fendano.NaturesCart.comman.utils.ui.Common_Data;
import com.fendano.NaturesCart.comman.utils.ui.CropOption;
import com.fendano.NaturesCart.comman.utils.ui.CropOptionAdapter;
import com.fendano.NaturesCart.controllers.MainActivity;
import com.fendano.NaturesCart.vos.ImageVO;
import com.fendano.NaturesCart.vos.ServerResponseVO;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FragmentAddReturnForm extends NonCartFragment {

    public static final String FRAGMENT_ID = "1";
    public TextView mTextViewName, mTextViewReturPolicy, mTextViewQtyValue, mTextViewPrice,
            mTextViewQtyMinus, mTextViewQtyPlus, mTextViewPolicy, mTextViewSubmit;
    public View fragmentView = null;
    /**
     * Form selections kept as plain strings; an empty string means not chosen yet, and the submit
     * handler's checks rely on that. reasonText starts null and is written only by a reason row
     * click. deliveredFlag holds "1" or "0" once a delivery status is picked, and agreedFlag holds
     * "1" only while the box is ticked.
     */
    String quantityText = "", reasonId = "", consignmentText = "", informationText = "", packageCondition = "",
            deliveryStatus = "", resolutionType = "", reasonText, agreedFlag = "", skuEnabled = "", deliveredFlag = "",
            orderId = "", policyText = "";
    /**
     * selectedQuantity mirrors the quantity box after each stepper click; orderedQuantity is the
     * upper bound, replaced in onCreateView by the item's parsed quantity and left at 1 when there
     * is no item.
     */
    int selectedQuantity = 1, orderedQuantity = 1;
    CheckBox agreeCheckBox;
    LinearLayout priceLayout, consignmentLayout;
    TextInputLayout reasonLayout, packageLayout, resolutionLayout, deliveryLayout, consignmentInputLayout,
            informationLayout;
    EditText reasonEdit, packageEdit, resolutionEdit, deliveryEdit, quantityEdit, consignmentEdit, informationEdit;
    TransparentProgressDialog progressDialog;
    /**
     * Written on the background thread by SubmitReturnDataProcess and read in its onPostExecute,
     * so it holds the latest submit's response, or null.
     */
    ServerResponseVO mServerResponseVOSubmit;
    /**
     * Subfolder name appended to the app folder path when building capture and crop output files.
     */
    String imageDirectory = "/ImageDirectory";
    private CommonHelper mCommonHelper;
    private MainActivity mainActivity;
    private ArrayList<ImageVO> mImageVOArrayList;
    private PostParseGet mPostParseGet;
    /**
     * Holds the reasons copied from mGetReasonData in onCreateView. ReturnAdapter is given this
     * same list object, so the dialog lists whatever it holds when it opens.
     */
    private ArrayList<GetReasonData.ReasonDetails> reasonDetailsList;
    /**
     * Bitmap returned by the crop activity for slot 1; slots 2 and 3 keep theirs in locals.
     */
    Bitmap camBitmap;
    /**
     * One camera request code per photo slot; onActivityResult matches on these to know which slot
     * the capture belongs to.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE2 = 101;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE3 = 102;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    /**
     * Fragment arguments captured in onCreate; null when the fragment was created without a
     * bundle.
     */
    Bundle arguments;
    /**
     * Reason picker dialog, rebuilt on each dialogReason call and dismissed by a row click in
     * ReturnAdapter.
     */
    Dialog reasonDialog;
    TextView dialogTitleView;
    EditText dialogSearchEdit;
    ListView reasonListView;
    ReturnAdapter reasonAdapter;
    GetLoginData mGetLoginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Per-slot views: each image view shows a slot's thumbnail and each delete view clears that
     * slot, while mainImageView shows the ordered item's picture.
     */
    ImageView image1View, image2View, image3View, image1DeleteView, image2DeleteView, image3DeleteView, mainImageView;
    RelativeLayout image1Layout, image2Layout, image3Layout;
    SharedPreferences mSharedPreferences;
    String fileName1;
    /**
     * Per-slot image payloads. While a slot is being filled it briefly holds the file path and
     * then the Base64 JPEG; an empty string marks the slot free, which the upload link and the
     * all-full check both read. Being static, these strings are shared by every instance of this
     * fragment.
     */
    static String image1Data = "", image2Data = "", image3Data = "", fileName2, fileName3;
    /**
     * Request codes are grouped by source: gallery picks use 200-202, crops use 300-302, and
     * camera captures use 100-102.
     */
    private static final int CROP_FROM_CAMERA1 = 300, CROP_FROM_CAMERA2 = 301, CROP_FROM_CAMERA3 = 302, RESULT_LOAD_IMAGE1 = 200, RESULT_LOAD_IMAGE2 = 201, RESULT_LOAD_IMAGE3 = 202;
    /**
     * Source Uri per slot: a file Uri made before launching the camera, or the content Uri a
     * gallery pick returns. The matching doCrop reads it, and the crop branch deletes any file at
     * its path afterwards.
     */
    private Uri fileUri1, fileUri2, fileUri3;
    /**
     * Ordered item being returned. onCreate replaces this empty instance with the arguments'
     * parcel, which may be null.
     */
    GetOrderDetailsData.ItemList orderItem;
    /**
     * Reason data passed in the arguments; onCreateView reads getData().getReason() from it, so it
     * must carry data by then.
     */
    GetReasonData mGetReasonData;
    /**
     * Link that starts a photo pick; hidden only while all three slots hold data.
     */
    TextView uploadTextView;

    /**
     * Returns a new bitmap rotated by angle degrees with filtering on, leaving the source as it
     * is. For 90 degrees a 100x75 input gives a 75x100 result.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Decodes the file in two passes: the first reads only its size, the second decodes with
     * inSampleSize set to the larger of the two rounded-up ratios. Example: a 4000x3000 file with
     * a 100x100 target gives widthRatio 40 and heightRatio 30, so inSampleSize is 40 and the
     * result is about 100x75. A file the decoder cannot read gives null.
     */
    public static Bitmap ShrinkBitmap(String file, int width, int height) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight and returns no
        // bitmap, so the size probe allocates no pixel memory.
        bmpFactoryOptions.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) height);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) width);
        // Downsampling applies only when the image exceeds the target on some side; smaller images
        // keep the default sample size and decode at full size.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                bmpFactoryOptions.inSampleSize = heightRatio;
            } else {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }
        // Must be cleared before the second decode, or it would again return only the bounds.
        bmpFactoryOptions.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        return bitmap;
    }

    /**
     * Builds a JSON object with keys img1, img2 and img3 taken from the static slot strings, so a
     * free slot gives an empty string value. An exception is printed and the object is returned
     * with whatever keys were put before it.
     */
    public static JSONObject createCustomOptionJsonSingleNew() {
        JSONObject mObjectResultFile = new JSONObject();
        try {
            mObjectResultFile.put("img1", image1Data);
            mObjectResultFile.put("img2", image2Data);
            mObjectResultFile.put("img3", image3Data);
        } catch (final Exception e) {
            try {
                e.printStackTrace();
            } catch (final Exception e1) {
                e1.printStackTrace();
            }
        }
        return mObjectResultFile;
    }

    /**
     * Sends fileUri1 to an activity that answers the crop action. With no such activity it returns
     * and the slot is left unchanged; with one it starts it directly; with several it shows a
     * chooser of CropOptionAdapter rows. The crop comes back under CROP_FROM_CAMERA1 as a bitmap
     * in the data extra, because return-data is requested.
     */
    private void doCrop() {
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        // The query runs before setData, so matching uses only the action and image type, not the
        // Uri.
        final List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, 0);
        final int size = list.size();
        if (size == 0) {
            return;
        }
        intent.setData(fileUri1);
        // Asks for a 200x200 square output with a 1:1 aspect, scaled, returned inline in the
        // result intent.
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        if (size == 1) {
            // A copy gets the explicit component, so the base intent stays unchanged.
            final Intent cropIntent = new Intent(intent);
            final ResolveInfo resolveInfo = list.get(0);
            cropIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            startActivityForResult(cropIntent, CROP_FROM_CAMERA1);
        } else {
            // Each option gets its own intent copy aimed at its activity, plus that app's label
            // and icon for the chooser row.
            for (final ResolveInfo resolveInfo : list) {
                final CropOption cropOption = new CropOption();
                cropOption.title = getContext().getPackageManager().getApplicationLabel(resolveInfo.activityInfo.applicationInfo);
                cropOption.icon = getContext().getPackageManager().getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
                cropOption.appIntent = new Intent(intent);
                cropOption.appIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                cropOptions.add(cropOption);
            }
            final CropOptionAdapter adapter = new CropOptionAdapter(getContext(), cropOptions);
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(mGetLanguage.getChoosecropapp());
            // The tapped row's index picks the matching CropOption, because the adapter was built
            // from the same list in the same order.
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int item) {
                    startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA1);
                }
            });
            // Cancelling the chooser deletes the source through the content resolver and clears
            // fileUri1; no crop activity starts, so no crop result arrives for it.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(final DialogInterface dialog) {
                    if (fileUri1 != null) {
                        getContext().getContentResolver().delete(fileUri1, null, null);
                        fileUri1 = null;
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * Same flow as doCrop for slot 2: it reads fileUri2, the result returns under
     * CROP_FROM_CAMERA2, and a cancelled chooser deletes and clears fileUri2.
     */
    private void doCrop2() {
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        final List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, 0);
        final int size = list.size();
        if (size == 0) {
            return;
        }
        intent.setData(fileUri2);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        if (size == 1) {
            final Intent cropIntent = new Intent(intent);
            final ResolveInfo resolveInfo = list.get(0);
            cropIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            startActivityForResult(cropIntent, CROP_FROM_CAMERA2);
        } else {
            for (final ResolveInfo resolveInfo : list) {
                final CropOption cropOption = new CropOption();
                cropOption.title = getContext().getPackageManager().getApplicationLabel(resolveInfo.activityInfo.applicationInfo);
                cropOption.icon = getContext().getPackageManager().getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
                cropOption.appIntent = new Intent(intent);
                cropOption.appIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                cropOptions.add(cropOption);
            }
            final CropOptionAdapter adapter = new CropOptionAdapter(getContext(), cropOptions);
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(mGetLanguage.getChoosecropapp());
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int item) {
                    startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA2);
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(final DialogInterface dialog) {
                    if (fileUri2 != null) {
                        getContext().getContentResolver().delete(fileUri2, null, null);
                        fileUri2 = null;
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * Same flow as doCrop for slot 3: it reads fileUri3, the result returns under
     * CROP_FROM_CAMERA3, and a cancelled chooser deletes and clears fileUri3.
     */
    private void doCrop3() {
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        final List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, 0);
        final int size = list.size();
        if (size == 0) {
            return;
        }
        intent.setData(fileUri3);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        if (size == 1) {
            final Intent cropIntent = new Intent(intent);
            final ResolveInfo resolveInfo = list.get(0);
            cropIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            startActivityForResult(cropIntent, CROP_FROM_CAMERA3);
        } else {
            for (final ResolveInfo resolveInfo : list) {
                final CropOption cropOption = new CropOption();
                cropOption.title = getContext().getPackageManager().getApplicationLabel(resolveInfo.activityInfo.applicationInfo);
                cropOption.icon = getContext().getPackageManager().getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
                cropOption.appIntent = new Intent(intent);
                cropOption.appIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                cropOptions.add(cropOption);
            }
            final CropOptionAdapter adapter = new CropOptionAdapter(getContext(), cropOptions);
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(mGetLanguage.getChoosecropapp());
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int item) {
                    startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA3);
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(final DialogInterface dialog) {
                    if (fileUri3 != null) {
                        getContext().getContentResolver().delete(fileUri3, null, null);
                        fileUri3 = null;
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * Builds a file path in a CameraDemo folder under the public Pictures directory, named IMG_
     * plus a timestamp to the second and .jpg. Returns null only when the folder is missing and
     * cannot be created; the file itself is not created here.
     */
    private static File getOutputMediaFile() {
        final File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CameraDemo");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // No locale is passed, so the default locale formats the timestamp.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        final File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * Asks the user for the camera permission if it has not been granted yet.
     *
     * @param activity the activity that requests the permission
     */
    public static void verifyCameraPermission(final Activity activity) {
        // The request is asynchronous: this returns at once and the user's answer arrives later
        // through the activity's permission callback with REQUEST_CAMERA_PERMISSION. The three
        // slot choosers check the permission again before each capture.
        final int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * Shows the reason picker in the dialog_country layout with its search box hidden, listing
     * reasonDetailsList through a new ReturnAdapter. Each call builds a fresh dialog and stores it
     * in reasonDialog, which the row click dismisses. The reasonEdit listener calls this only when
     * the list is non-empty.
     */
    public void dialogReason() {
        reasonDialog = new Dialog(mainActivity);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.dialog_country);
        reasonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogTitleView = (TextView) reasonDialog.findViewById(R.id.dialog_country_title);
        dialogSearchEdit = (EditText) reasonDialog.findViewById(R.id.dialog_country_autocomplettext);
        dialogSearchEdit.setVisibility(View.GONE);
        dialogTitleView.setText(mGetLanguage.getSelectreason());
        reasonListView = (ListView) reasonDialog.findViewById(R.id.dialog_country_listview);
        reasonAdapter = new ReturnAdapter(mainActivity, R.layout.row_title, reasonDetailsList);
        reasonListView.setAdapter(reasonAdapter);
        reasonDialog.show();
    }

    /**
     * Overrides the parent's hook and reapplies the same toolbar state as onResume.
     */
    @Override
    public void doWork() {
        onResumeData();
    }

    /**
     * Routes every activity result by request code; the codes differ, so at most one block acts.
     * Gallery picks store the Uri and go to crop. Camera captures go to crop below API 21, and
     * from API 21 are decoded, rotated and encoded straight from the output file. Crop results
     * save and encode the returned bitmap. A path that completes leaves a Base64 JPEG in that
     * slot's string.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("directory_path444 " + requestCode + "--" + resultCode + "---" + data);
        // This branch handles gallery picks for slot 1: the content Uri replaces fileUri1 and is
        // sent to crop.
        if (requestCode == RESULT_LOAD_IMAGE1 && resultCode == Activity.RESULT_OK && data != null) {
            fileUri1 = data.getData();
            System.out.println("directory_path444 ");
            doCrop();
        }
        // Gallery pick for slot 2: the returned content Uri replaces fileUri2 and goes to doCrop2.
        // A cancelled pick or a null intent leaves the slot as it was.
        if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            fileUri2 = data.getData();
            System.out.println("directory_path5555 ");
            doCrop2();
        }
        // Gallery pick for slot 3: the returned content Uri replaces fileUri3 and goes to doCrop3,
        // with the same guards as the other slots.
        if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {
            fileUri3 = data.getData();
            System.out.println("directory_path6666 ");
            doCrop3();
        }
        // Camera result for slot 1. Only RESULT_OK fills the slot; a cancel shows the cancelled
        // toast and any other code shows the failure toast.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Below API 21 the capture goes through doCrop; from API 21 the file at fileUri1
                // is read directly with no crop step.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    doCrop();
                    System.out.println("directory_path1111 ");
                } else {
                    System.out.println("Android  str_ImagePath..." + fileUri1);
                    // fileUri1 is the file Uri made in selectDialouge1, so getPath gives the
                    // filesystem path the camera wrote to.
                    String str_ImagePath = fileUri1.getPath();
                    // The path is stored first so the all-three-filled check below already counts
                    // this slot; the Base64 string replaces it at the end.
                    image1Data = str_ImagePath;
                    // Keeps the text after the last slash: a path /a/b/IMG_x.jpg gives IMG_x.jpg.
                    fileName1 = str_ImagePath.substring(str_ImagePath.lastIndexOf('/') + 1);
                    System.out.println("Android  str_ImagePath..." + str_ImagePath);
                    System.out.println("Android  fileName..." + fileName1);
                    File mediaFile = new File(str_ImagePath);
                    // Decodes a thumbnail bounded by 100x100 and turns it 90 degrees; the view and
                    // the Base64 payload both use this small bitmap, not the full photo.
                    Bitmap bitmap = ShrinkBitmap(mediaFile.getAbsolutePath(), 100, 100);
                    bitmap = RotateBitmap(bitmap, 90);
                    image1View.setImageBitmap(bitmap);
                    image1DeleteView.setVisibility(View.VISIBLE);
                    image1Layout.setVisibility(View.VISIBLE);
                    // Showing slot 2's layout makes the next slot visible once slot 1 is filled.
                    image2Layout.setVisibility(View.VISIBLE);
                    // The upload link is hidden only when all three strings are non-empty; with
                    // any slot free it stays visible.
                    if (!image1Data.equalsIgnoreCase("") && !image2Data.equalsIgnoreCase("") && !image3Data.equalsIgnoreCase("")) {
                        uploadTextView.setVisibility(View.GONE);
                    } else {
                        uploadTextView.setVisibility(View.VISIBLE);
                    }
                    // Encode Image to String
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Slot 1's camera branch encodes at JPEG quality 100; the other camera and
                    // crop branches use 70.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] byteArrayImage = byteArrayOutputStream.toByteArray();
                    // NO_WRAP keeps the Base64 text on one line with no line breaks.
                    image1Data = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getContext(), mGetLanguage.getCancelledimagecapture(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), mGetLanguage.getFailedtocaptureimage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Camera result for slot 2, following slot 1's steps with fileUri2 and doCrop2; it reveals
        // slot 3's layout and encodes at quality 70.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE2) {
            System.out.println("Android  str_ImagePath2...");
            System.out.println("Android  str_ImagePath2...1111111111");
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    doCrop2();
                } else {
                    String str_ImagePath = fileUri2.getPath();
                    image2Data = str_ImagePath;
                    fileName2 = str_ImagePath.substring(str_ImagePath.lastIndexOf('/') + 1);
                    System.out.println("Android  str_ImagePath2..." + str_ImagePath);
                    System.out.println("Android  fileName2..." + fileName2);
                    File mediaFile = new File(str_ImagePath);
                    Bitmap bitmap = ShrinkBitmap(mediaFile.getAbsolutePath(), 100, 100);
                    bitmap = RotateBitmap(bitmap, 90);
                    image2DeleteView.setVisibility(View.VISIBLE);
                    image2View.setImageBitmap(bitmap);
                    image2Layout.setVisibility(View.VISIBLE);
                    image3Layout.setVisibility(View.VISIBLE);
                    if (!image1Data.equalsIgnoreCase("") && !image2Data.equalsIgnoreCase("") && !image3Data.equalsIgnoreCase("")) {
                        uploadTextView.setVisibility(View.GONE);
                    } else {
                        uploadTextView.setVisibility(View.VISIBLE);
                    }
                    // Encode Image to String
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                    byte[] byteArrayImage = byteArrayOutputStream.toByteArray();
                    image2Data = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
                    System.out.println("Android  BIT MMMAAAAPP out22222...." + image2Data);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getContext(), mGetLanguage.getCancelledimagecapture(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), mGetLanguage.getFailedtocaptureimage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Camera result for slot 3, with the same result-code handling. It fills the last slot, so
        // no further layout is revealed.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE3) {
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    doCrop3();
                } else {
                    String str_ImagePath = fileUri3.getPath();
                    image3Data = str_ImagePath;
                    fileName3 = str_ImagePath.substring(str_ImagePath.lastIndexOf('/') + 1);
                    System.out.println("Android  str_ImagePath3..." + str_ImagePath);
                    System.out.println("Android  fileName3..." + fileName3);
                    File mediaFile = new File(str_ImagePath);
                    Bitmap bitmap = ShrinkBitmap(mediaFile.getAbsolutePath(), 100, 100);
                    image3View.setImageBitmap(bitmap);
                    image3DeleteView.setVisibility(View.VISIBLE);
                    image3Layout.setVisibility(View.VISIBLE);
                    if (!image1Data.equalsIgnoreCase("") && !image2Data.equalsIgnoreCase("") && !image3Data.equalsIgnoreCase("")) {
                        uploadTextView.setVisibility(View.GONE);
                    } else {
                        uploadTextView.setVisibility(View.VISIBLE);
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                    byte[] byteArrayImage = byteArrayOutputStream.toByteArray();
                    image3Data = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
                    System.out.println("Android  BIT MMMAAAAPP out33333...." + image3Data);

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getContext(), mGetLanguage.getCancelledimagecapture(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), mGetLanguage.getFailedtocaptureimage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Crop result for slot 1. The bitmap arrives inline in the data extra; it is written to a
        // file under the app's image folder, shown in slot 1 and encoded to a Base64 JPEG at
        // quality 70. Then any file at fileUri1's path is deleted.
        if (requestCode == CROP_FROM_CAMERA1) {
            try {
                // A null intent leaves extras null, so the slot is skipped and only the cleanup
                // below runs.
                Bundle extras = data != null ? data.getExtras() : null;
                if (extras != null) {
                    camBitmap = (Bitmap) extras.get("data");
                    // Folder path: Common_Data.Filedata for the activity, then Tags.FOLDERPATH,
                    // the app name and imageDirectory; it is created when missing.
                    File sdCard = new File(Common_Data.Filedata(getActivity()) + Tags.FOLDERPATH + getString(R.string
                            .app_name) + imageDirectory);
                    if (!sdCard.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        sdCard.mkdirs();
                    }
                    // The timestamp stops at the minute, so two crops within the same minute get
                    // the same file name and the later write replaces the earlier file.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                    File mediaFile = new File(sdCard.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                    String str_ImagePath = mediaFile.getAbsolutePath();
                    image1Data = str_ImagePath;
                    fileName1 = str_ImagePath.substring(str_ImagePath.lastIndexOf('/') + 1);
                    System.out.println("Android  mediaFile..." + mediaFile);
                    System.out.println("Android  mediaFile absol..." + mediaFile.getAbsolutePath());
                    System.out.println("Android  mediaFile path..." + mediaFile.getPath());
                    System.out.println("Android  str_ImagePath1..." + str_ImagePath);
                    System.out.println("Android  fileName1..." + fileName1);
                    try {
                        FileOutputStream out = new FileOutputStream(mediaFile);
                        // PNG bytes go to a file named .jpg; PNG is lossless and ignores the
                        // quality argument.
                        camBitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
                        image1View.setVisibility(View.VISIBLE);
                        image1View.setImageBitmap(camBitmap);
                        image1DeleteView.setVisibility(View.VISIBLE);
                        image1Layout.setVisibility(View.VISIBLE);
                        image2Layout.setVisibility(View.VISIBLE);
                        if (!image1Data.equalsIgnoreCase("") && !image2Data.equalsIgnoreCase("") && !image3Data
                                .equalsIgnoreCase("")) {
                            uploadTextView.setVisibility(View.GONE);
                        } else {
                            uploadTextView.setVisibility(View.VISIBLE);
                        }
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        camBitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                        byte[] byteArrayImage = byteArrayOutputStream.toByteArray();
                        // The Base64 string replaces the path stored above, so from here the slot
                        // holds image bytes, not a file path.
                        image1Data = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        image1Data = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether or not the crop returned data. After a camera capture this removes
                // the captured file; for any Uri, nothing is deleted unless a file exists at its
                // path.
                File cameraFile = new File(fileUri1.getPath());
                if (cameraFile.exists()) cameraFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Crop result for slot 2, following slot 1's steps with fileUri2 and a local bitmap. If
        // data is null the getExtras call throws, the outer catch prints it, and the slot and any
        // capture file are left as they were.
        if (requestCode == CROP_FROM_CAMERA2) {
            try {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Reads the same data extra that slot 1 reads with get, typed through
                    // getParcelable.
                    Bitmap photo = extras.getParcelable("data");
                    File sdCard = new File(Common_Data.Filedata(getActivity()) + Tags.FOLDERPATH + getString(R.string
                            .app_name) + imageDirectory);
                    if (!sdCard.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        sdCard.mkdirs();
                    }
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                    File mediaFile = new File(sdCard.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                    String str_ImagePath = mediaFile.getAbsolutePath();
                    image2Data = str_ImagePath;
                    fileName2 = str_ImagePath.substring(str_ImagePath.lastIndexOf('/') + 1);
                    System.out.println("Android  str_ImagePath2..." + str_ImagePath);
                    System.out.println("Android  fileName2..." + fileName2);
                    try {
                        FileOutputStream out = new FileOutputStream(mediaFile);
                        photo.compress(Bitmap.CompressFormat.PNG, 70, out);
                        image2DeleteView.setVisibility(View.VISIBLE);
                        image2View.setImageBitmap(photo);
                        image2Layout.setVisibility(View.VISIBLE);
                        // Reveals slot 3's layout as the next place to add a photo.
                        image3Layout.setVisibility(View.VISIBLE);
                        if (!image1Data.equalsIgnoreCase("") && !image2Data.equalsIgnoreCase("") && !image3Data
                                .equalsIgnoreCase("")) {
                            uploadTextView.setVisibility(View.GONE);
                        } else {
                            uploadTextView.setVisibility(View.VISIBLE);
                        }
                        // Encode Image to String
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                        byte[] byteArrayImage = byteArrayOutputStream.toByteArray();
                        image2Data = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        image2Data = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                File cameraFile = new File(fileUri2.getPath());
                if (cameraFile.exists()) cameraFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Crop result for slot 3, following slot 2's steps with fileUri3; it fills the last slot,
        // so no further layout is revealed.
        if (requestCode == CROP_FROM_CAMERA3) {
            try {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    File sdCard = new File(Common_Data.Filedata(getActivity()) + Tags.FOLDERPATH + getString(R.string
                            .app_name) + imageDirectory);
                    if (!sdCard.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        sdCard.mkdirs();
                    }
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                    File mediaFile = new File(sdCard.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                    String str_ImagePath = mediaFile.getAbsolutePath();
                    image3Data = str_ImagePath;
                    fileName3 = str_ImagePath.substring(str_ImagePath.lastIndexOf('/') + 1);
                    System.out.println("Android  str_ImagePath3..." + str_ImagePath);
                    System.out.println("Android  fileName3..." + fileName3);
                    try {
                        FileOutputStream out = new FileOutputStream(mediaFile);
                        photo.compress(Bitmap.CompressFormat.PNG, 70, out);
                        image3DeleteView.setVisibility(View.VISIBLE);
                        image3View.setImageBitmap(photo);
                        image3Layout.setVisibility(View.VISIBLE);
                        if (!image1Data.equalsIgnoreCase("") && !image2Data.equalsIgnoreCase("") && !image3Data
                                .equalsIgnoreCase("")) {
                            uploadTextView.setVisibility(View.GONE);
                        } else {
                            uploadTextView.setVisibility(View.VISIBLE);
                        }
                        // Encode Image to String
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                        byte[] byteArrayImage = byteArrayOutputStream.toByteArray();
                        image3Data = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // Clears slot 3 when the output file cannot be opened, so the upload link
                        // targets it again.
                        image3Data = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                File cameraFile = new File(fileUri3.getPath());
                if (cameraFile.exists()) cameraFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates defaults, then reads the ordered item (keyed by the app name string), order id,
     * policy text and reason data from the arguments. A missing key makes the getter return null,
     * so that field becomes null. onCreateView tolerates a null item but needs reason_data
     * present.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity, or the cast throws; later code uses its toolbar fields
        // and addFragment.
        mainActivity = (MainActivity) getActivity();
        this.mPostParseGet = new PostParseGet(mainActivity);
        this.mCommonHelper = new CommonHelper();
        this.mImageVOArrayList = new ArrayList<ImageVO>();
        this.mGetLoginData = new GetLoginData();
        this.orderItem = new GetOrderDetailsData.ItemList();
        arguments = getArguments();
        new JSONArray();
        this.mGetReasonData = new GetReasonData();
        this.reasonDetailsList = new ArrayList<GetReasonData.ReasonDetails>();
        // Placeholder only; onCreateView replaces it with the stored language data before any
        // label is read.
        this.mGetLanguage = new GetLanguageData.GetLanguage();
        if (arguments != null) {
            orderItem = arguments.getParcelable(getString(R.string.app_name));
            orderId = arguments.getString("orderid");
            policyText = arguments.getString("policy");
            mGetReasonData = arguments.getParcelable("reason_data");
        }
        // Only the camera permission is checked. If it is missing the user is prompted. The
        // StrictMode relaxation is installed either way, so the camera's file Uri is allowed once
        // the prompt is granted.
        verifyCameraPermission(mainActivity);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    /**
     * Inflates the form, applies the language strings as texts and hints, fills the item section
     * from orderItem, then wires every listener. mGetLanguage must be loaded first, since every
     * label and chooser below reads it.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.fragmentView = inflater.inflate(R.layout.fragment_return_form, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mTextViewReturPolicy = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_returnpolicy);
        mTextViewReturPolicy.setText(mGetLanguage.getReturnpolicy());
        mTextViewName = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_name);
        mTextViewQtyValue = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_qty_value);
        priceLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_form_linear_price);
        mTextViewPrice = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_price_value);
        mTextViewQtyMinus = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_qty_minus);
        quantityEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_textview_total_qty);
        mTextViewQtyPlus = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_qty_plus);
        reasonEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_reason);
        reasonLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_reason);
        reasonLayout.setHint(mGetLanguage.getSelectreasonmandatory());
        packageEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_package);
        packageLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_package);
        packageLayout.setHint(mGetLanguage.getSelectpakagecondition());
        resolutionEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_resolutiontype);
        resolutionLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_resolutiontype);
        resolutionLayout.setHint(mGetLanguage.getSelectresolutiontype());
        deliveryEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_delivery_status);
        deliveryLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_delivery_status);
        deliveryLayout.setHint(mGetLanguage.getProductdeliverystatus());
        consignmentEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_consignment_number_status);
        consignmentInputLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_consignment_number);
        consignmentInputLayout.setHint(mGetLanguage.getEnterconsignmentmandatory());
        informationEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_information);
        informationLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_information);
        informationLayout.setHint(mGetLanguage.getAdditionalinformationmandatory());
        image1View = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview1);
        image2View = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview2);
        image3View = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview3);
        image1DeleteView = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview1_delete);
        image2DeleteView = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview2_delete);
        image3DeleteView = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview3_delete);
        image1Layout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_return_form_img1);
        image2Layout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_return_form_img2);
        image3Layout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_return_form_img3);
        uploadTextView = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_upload_image);
        uploadTextView.setText(mGetLanguage.getUploadimages());
        mTextViewPolicy = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_returnpolicy);
        mTextViewPolicy.setText(mGetLanguage.getReturnpolicy());
        agreeCheckBox = (CheckBox) fragmentView.findViewById(R.id.fragment_return_form_checkbox_agree);
        agreeCheckBox.setText(mGetLanguage.getIagree());
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_submit_request);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());
        // This id belongs to the consignment TextInputLayout, and TextInputLayout extends
        // LinearLayout, so consignmentLayout is that same input row; the delivery chooser shows or
        // hides it.
        consignmentLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_consignment_number);
        mainImageView = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview_main);
        // "skuenabled" defaults to "" when absent, so null is not expected here.
        mSharedPreferences = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, Context.MODE_PRIVATE);
        skuEnabled = mSharedPreferences.getString("skuenabled", "");
        // The box starts at 1, matching the default selectedQuantity.
        quantityEdit.setText("1");
        // Copies the passed reasons into the list the dialog adapter shares; mGetReasonData and
        // its getData() must be non-null here.
        reasonDetailsList.addAll(mGetReasonData.getData().getReason());
        Utility.debugger("Android size...." + reasonDetailsList.size());
        if (orderItem != null) {
            // The item's quantity text must be a decimal integer, or parseInt throws
            // NumberFormatException. It becomes the upper bound for the plus stepper.
            orderedQuantity = Integer.parseInt(orderItem.getQty());
            Utility.debugger("Android orderedQty..." + orderedQuantity);
            // A skuenabled value of "1" shows the name and SKU, such as Soap #A12; any other
            // non-empty value shows the name alone; an empty value sets no name and leaves the
            // layout's text.
            if (skuEnabled != null) {
                if (!skuEnabled.equalsIgnoreCase("")) {
                    if (skuEnabled.equalsIgnoreCase("1")) {
                        mTextViewName.setText(orderItem.getName() + " #" + orderItem.getSku());
                    } else {
                        mTextViewName.setText(orderItem.getName());
                    }
                }
            } else {
                mTextViewName.setText(orderItem.getName());
            }
            mTextViewQtyValue.setText(orderItem.getQty());
            // Loads the item image with Picasso, showing the placeholder until it arrives; with no
            // image URL the placeholder drawable itself is loaded.
            if (orderItem.getImage() != null && !orderItem.getImage().equalsIgnoreCase("")) {
                try {
                    Picasso.with(getActivity()).load(orderItem.getImage()).placeholder(R.drawable
                            .bg_placeholder).into(mainImageView);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } else {
                Picasso.with(getActivity()).load(R.drawable.bg_placeholder).placeholder(R.drawable.bg_placeholder).into(mainImageView);
            }
            // The attribute string is shown in the price row; a null or empty one hides the whole
            // row.
            if (orderItem.getAttribute_string() != null) {
                if (!orderItem.getAttribute_string().equalsIgnoreCase("")) {
                    mTextViewPrice.setText(orderItem.getAttribute_string());
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
            } else {
                priceLayout.setVisibility(View.GONE);
            }
        }
        // Stored login data; its user id and email are read at submit time in doInBackground.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // Package-condition chooser: packageCondition stores the chosen localized label itself
        // (open, packed or damaged), and that text is what the submit sends.
        packageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mCommonHelper.hideKeyboard(mainActivity);
                final AlertDialog.Builder mBuilder = new AlertDialog.Builder(mainActivity);
                mBuilder.setTitle(mGetLanguage.getSelectpakagecondition());
                final String[] choices = {mGetLanguage.getOpen(), mGetLanguage.getPacked(), mGetLanguage
                        .getDamaged()};
                mBuilder.setItems(choices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        packageCondition = choices[which];
                        packageEdit.setText(packageCondition);
                    }
                });
                final AlertDialog mAlertDialog = mBuilder.create();
                mAlertDialog.show();
            }
        });

        // Resolution chooser: refund or exchange, stored as the localized label text and sent as
        // such.
        resolutionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mCommonHelper.hideKeyboard(mainActivity);
                final AlertDialog.Builder mBuilder = new AlertDialog.Builder(mainActivity);
                mBuilder.setTitle(mGetLanguage.getSelectresolutiontype());
                final String[] choices = {mGetLanguage.getRefund(), mGetLanguage.getExchange()};
                mBuilder.setItems(choices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        resolutionType = choices[which];
                        resolutionEdit.setText(resolutionType);
                    }
                });
                final AlertDialog mAlertDialog = mBuilder.create();
                mAlertDialog.show();
            }
        });

        // Delivery chooser: picking the delivered label sets deliveredFlag to "1" and shows the
        // consignment row; the other choice sets "0" and hides it. The match is on localized text,
        // so it relies on the two labels differing.
        deliveryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mCommonHelper.hideKeyboard(mainActivity);
                final AlertDialog.Builder mBuilder = new AlertDialog.Builder(mainActivity);
                mBuilder.setTitle(mGetLanguage.getSelectdeliverystatus());
                final String[] choices = {mGetLanguage.getNotdeliveredyet(), mGetLanguage.getDelivered()};
                mBuilder.setItems(choices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        deliveryStatus = choices[which];
                        deliveryEdit.setText(deliveryStatus);
                        if (deliveryStatus.equalsIgnoreCase(mGetLanguage.getDelivered())) {
                            consignmentLayout.setVisibility(View.VISIBLE);
                            deliveredFlag = "1";
                        } else {

                            consignmentLayout.setVisibility(View.GONE);
                            deliveredFlag = "0";
                        }
                    }
                });
                final AlertDialog mAlertDialog = mBuilder.create();
                mAlertDialog.show();
            }
        });

        // Opens the reason dialog only when reasons exist; otherwise a snackbar says none are
        // available.
        reasonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (reasonDetailsList != null && reasonDetailsList.size() > 0) {
                    dialogReason();
                } else {
                    Snackbar.with(mainActivity).text(mGetLanguage.getReturnreasonnotavilable()).show(mainActivity);
                }
            }
        });

        // Minus stepper: offline it only shows a message. Otherwise it lowers the value by one
        // while it is above 1 and within the ordered count. Example with 3 ordered: 3 becomes 2, 2
        // becomes 1, and 1 stays 1.
        mTextViewQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    // The box can't be typed into (see its layout): only the "1" set in
                    // onCreateView and this stepper write it, so parseInt always gets a number.
                    selectedQuantity = Integer.parseInt(quantityEdit.getText().toString().trim());
                    Utility.debugger("Android mIntQty minus...." + selectedQuantity);
                    Utility.debugger("Android morderedQty minus...." + orderedQuantity);
                    if (selectedQuantity > 1) {
                        if (orderedQuantity >= selectedQuantity) {
                            selectedQuantity = selectedQuantity - 1;
                        }
                    } else {
                        selectedQuantity = selectedQuantity;
                    }
                    quantityEdit.setText(String.valueOf(selectedQuantity));
                }
            }
        });

        mTextViewQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The plus stepper likewise leaves the value unchanged while offline.
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    selectedQuantity = Integer.parseInt(quantityEdit.getText().toString().trim());
                    Utility.debugger("Android mIntQty plus...." + selectedQuantity);
                    Utility.debugger("Android morderedQty plus...." + orderedQuantity);
                    // Clamps to orderedQuantity. Example with 3 ordered: 2 becomes 3, 3 stays 3,
                    // and a higher value becomes 3.
                    if (selectedQuantity < orderedQuantity) {
                        selectedQuantity = selectedQuantity + 1;
                    } else {
                        selectedQuantity = orderedQuantity;
                    }
                    quantityEdit.setText(String.valueOf(selectedQuantity));
                }
            }
        });

        // agreedFlag mirrors the box: "1" while ticked and empty otherwise, which the last submit
        // check reads.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    agreedFlag = "1";
                } else {
                    agreedFlag = "";
                }
            }
        });

        // Submit handler: reads the three text fields, then checks consignment (only when
        // delivered), reason, package, resolution, delivery status, information and agreement in
        // that order, showing the first missing one and stopping. The upload starts only when all
        // pass.
        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    quantityText = quantityEdit.getText().toString().trim();
                    consignmentText = consignmentEdit.getText().toString().trim();
                    informationText = informationEdit.getText().toString().trim();
                    // With not-delivered chosen any typed consignment number is dropped, so only a
                    // delivered return sends one.
                    if (deliveredFlag.equalsIgnoreCase("0")) {
                        consignmentText = "";
                    }
                    // Example: delivered picked with an empty consignment box gives the
                    // consignment message even if the reason is also empty. With no delivery
                    // status picked the flag is empty, so this check is skipped and the later
                    // delivery check reports it.
                    if (deliveredFlag.equalsIgnoreCase("1") && consignmentText.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnterconsignment()).show(mainActivity);
                    } else if (reasonId.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getSelectreason()).show(mainActivity);
                    } else if (packageCondition.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getSelectpakagecondition()).show(mainActivity);
                    } else if (resolutionType.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getSelectresolutiontype()).show(mainActivity);
                    } else if (deliveredFlag.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getSelectdeliverystatus()).show(mainActivity);
                    } else if (informationText.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getAddadditionalinfo()).show(mainActivity);
                    } else if (agreedFlag.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getSelectagreetocontinue()).show(mainActivity);
                    } else {
                        // A new task per submit, since an AsyncTask instance can run only once.
                        new SubmitReturnDataProcess().execute();
                    }
                }
            }
        });

        // Opens FragmentCommonDescription with the policy text under the app-name key, added
        // through the activity's addFragment.
        mTextViewReturPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Fragment fragment = new FragmentCommonDescription();
                final Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.app_name), policyText);
                fragment.setArguments(bundle);
                mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentCommonDescription.class.getName());
            }
        });

        // Clears slot 1: empties its string, hides its layout and delete icon, resets the
        // thumbnail and shows the upload link, which then targets slot 1 again because it fills
        // the first empty slot.
        image1DeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                image1Layout.setVisibility(View.GONE);
                image1Data = "";
                image1DeleteView.setVisibility(View.GONE);
                image1View.setImageResource(R.drawable.bg_placeholder);
                uploadTextView.setVisibility(View.VISIBLE);
            }
        });

        // Clears slot 2 the same way; with slot 1 still filled, the next upload goes to slot 2.
        image2DeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                image2Layout.setVisibility(View.GONE);
                image2Data = "";
                image2DeleteView.setVisibility(View.GONE);
                image2View.setImageResource(R.drawable.bg_placeholder);
                uploadTextView.setVisibility(View.VISIBLE);
            }
        });

        // Clears slot 3 the same way; with slots 1 and 2 filled, the next upload goes to slot 3.
        image3DeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                image3Layout.setVisibility(View.GONE);
                image3Data = "";
                image3DeleteView.setVisibility(View.GONE);
                image3View.setImageResource(R.drawable.bg_placeholder);
                uploadTextView.setVisibility(View.VISIBLE);
            }
        });

        image1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

            }
        });
        image2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

            }
        });
        image3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

            }
        });

        // Starts a pick for the first empty slot in the order 1, 2, 3; when all three hold data
        // nothing happens, and the link is hidden in that state.
        uploadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Utility.debugger("Android mStringImage1...." + image1Data);
                Utility.debugger("Android mStringImage2...." + image2Data);
                Utility.debugger("Android mStringImage3...." + image3Data);

                if (image1Data.equalsIgnoreCase("")) {
                    selectDialouge1();
                } else if (image2Data.equalsIgnoreCase("")) {
                    selectDialouge2();
                } else if (image3Data.equalsIgnoreCase("")) {
                    selectDialouge3();
                }

            }
        });


        ClickGuard.guard(mTextViewSubmit);
        ClickGuard.guard(reasonEdit);
        ClickGuard.guard(deliveryEdit);
        ClickGuard.guard(resolutionEdit);
        ClickGuard.guard(packageEdit);
        ClickGuard.guard(uploadTextView);
        ClickGuard.guard(image3DeleteView);
        ClickGuard.guard(image2DeleteView);
        ClickGuard.guard(image1DeleteView);
        ClickGuard.guard(mTextViewReturPolicy);
        return fragmentView;
    }

    /**
     * Resets the static slot strings so the next form instance starts with no images.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        image1Data = "";
        image2Data = "";
        image3Data = "";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the shared toolbar state each time the fragment returns to the front.
        onResumeData();
    }

    /**
     * Shows the activity's options bar, search icon and toolbar, each only when that field is
     * non-null, then hides the keyboard. Runs from onResume and doWork.
     */
    public void onResumeData() {
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }

        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        }

        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
        mCommonHelper.hideKeyboard(mainActivity);
    }

    /**
     * Adapter for the reason dialog over the fragment's reasonDetailsList; getCount reads that
     * list directly. Tapping a row writes the reason id and text into the fragment, fills the
     * reason box and closes the dialog.
     */
    public class ReturnAdapter extends ArrayAdapter<GetReasonData.ReasonDetails> {
        ArrayList<GetReasonData.ReasonDetails> reasonList;

        public ReturnAdapter(Context context, int textViewResourceId, ArrayList<GetReasonData.ReasonDetails> users) {
            super(context, textViewResourceId, users);
            this.reasonList = users;
        }

        @Override
        public int getCount() {
            return reasonList.size();
        }

        /**
         * Reuses rows through a ViewHolderState tag. The click listener is set on every bind, so a
         * recycled row always acts for its current position.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolderState viewHolderState;
            if (convertView == null) {
                LayoutInflater inflater = mainActivity.getLayoutInflater();
                viewHolderState = new ViewHolderState();
                convertView = inflater.inflate(R.layout.row_title, parent, false);
                viewHolderState.textView = (TextView) convertView.findViewById(R.id.row_name_textview_name);
                convertView.setTag(viewHolderState);
            } else {
                viewHolderState = (ViewHolderState) convertView.getTag();
            }

            viewHolderState.textView.setText(reasonList.get(position).getReturn_reason());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reasonId is what the submit checks and sends; reasonText keeps the display
                    // text.
                    outerFragment().reasonId = reasonList.get(position).getReason_id();
                    outerFragment().reasonText = reasonList.get(position).getReturn_reason();
                    outerFragment().reasonEdit.setText(reasonList.get(position).getReturn_reason());
                    reasonDialog.dismiss();
                    mCommonHelper.hideKeyboard(mainActivity);
                }
            });
            ClickGuard.guard(convertView);
            return convertView;
        }

        /**
         * Returns the enclosing fragment, the same object as FragmentAddReturnForm.this.
         */
        final FragmentAddReturnForm outerFragment() {
            return FragmentAddReturnForm.this;
        }
    }

    /**
     * Holds the row's text view so getView skips findViewById on recycled rows.
     */
    static class ViewHolderState {
        TextView textView;
    }

    /**
     * Submits the form: shows a progress dialog on the main thread, calls the return service in
     * the background with the values the submit handler just collected, then reports the response
     * on the main thread.
     */
    public class SubmitReturnDataProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Created here and dismissed in onPostExecute when the fragment is still added.
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            FetchAddReturnInfoService mFetchAddReturnInfoService = new FetchAddReturnInfoService();
            // Sends order id, item id, quantity, reason id, user id, consignment, information,
            // package condition, delivery flag, resolution, user email and mImageVOArrayList. The
            // login data must hold a user, since the getData().getUser() chain is read here.
            mServerResponseVOSubmit = mFetchAddReturnInfoService.fetchAddReturnInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags
                            .AddOrderReturnWebservice, orderId, orderItem.getItem_id(), quantityText,
                    reasonId, mGetLoginData.getData().getUser().getQes_app_user_id(), consignmentText,
                    informationText, packageCondition, deliveredFlag, resolutionType, mGetLoginData.getData().getUser()
                            .getApp_user_email(),
                    mImageVOArrayList);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // All result handling, including dismissing the dialog, requires the fragment to still
            // be added.
            if (isAdded()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Connectivity is checked again after the call; when offline only the connection
                // message is shown.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    // A null response dismisses the dialog and shows nothing more.
                    if (mServerResponseVOSubmit != null) {
                        Utility.debugger("Android mServerResponseVOSubmit status..." + mServerResponseVOSubmit.getStatus());
                        Utility.debugger("Android mServerResponseVOSubmit msgggg..." + mServerResponseVOSubmit.getMsg());
                        // Status "1" means success: the static slot strings are cleared, the
                        // server message shown and the form left with onBackPressed; any other
                        // status shows the message and keeps the form.
                        if (mServerResponseVOSubmit.getStatus().equalsIgnoreCase("1")) {
                            image1Data = "";
                            image2Data = "";
                            image3Data = "";
                            Snackbar.with(mainActivity).text(mServerResponseVOSubmit.getMsg()).show(mainActivity);
                            mainActivity.onBackPressed();
                        } else {
                            Snackbar.with(mainActivity).text(mServerResponseVOSubmit.getMsg()).show(mainActivity);
                        }
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Photo source chooser for slot 1, with camera, gallery and cancel rows at indices 0, 1 and 2.
     * Camera needs the permission already granted and otherwise only shows a message. Gallery uses
     * ACTION_PICK from API 21 and a GET_CONTENT chooser below. Both results return to
     * onActivityResult under slot 1's codes, and a tap on any row closes the list dialog.
     */
    public void selectDialouge1() {
        final CharSequence[] items = {mGetLanguage.getCamera(), mGetLanguage
                .getGallery(), mGetLanguage.getCancel()};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(mGetLanguage.getSelectoption());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    final int cameraPermission = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA);
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnablecamerapermission()).show(mainActivity);
                    } else {
                        // The capture target is a timestamped file in the app's image folder; the
                        // folder is created when missing, and the camera writes the file.
                        File sdCard = new File(Common_Data.Filedata(getActivity()) + Tags.FOLDERPATH + getString(R.string.app_name) + imageDirectory);
                        if (!sdCard.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            sdCard.mkdirs();
                        }
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                        File mediaFile = new File(sdCard.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                        // fileUri1 must be set before the camera starts, because onActivityResult
                        // reads its path when the capture returns.
                        fileUri1 = Uri.fromFile(mediaFile);
                        Utility.debugger("Android directory_path " + mediaFile.getAbsolutePath());
                        System.out.println("directory_path1111");
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // "output" is the key that MediaStore.EXTRA_OUTPUT names, telling the
                        // camera where to write the full image.
                        intent.putExtra("output",
                                fileUri1);
                        startActivityForResult(intent,
                                CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                    }
                } else if (item == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // ACTION_PICK on the external images collection returns a content Uri in
                        // the result data.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE1);
                    } else {
                        // Below API 21 a chooser lists apps that return an image; a missing
                        // handler is caught and printed.
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        try {
                            intent.putExtra("return-data", true);
                            startActivityForResult(Intent.createChooser(intent, mGetLanguage.getCompleteactionusing()), RESULT_LOAD_IMAGE1);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (item == 3) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Same chooser for slot 2, storing the capture Uri in fileUri2 and using slot 2's request
     * codes.
     */
    public void selectDialouge2() {
        final CharSequence[] items = {mGetLanguage.getCamera(), mGetLanguage
                .getGallery(), mGetLanguage.getCancel()};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(mGetLanguage.getSelectoption());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    final int cameraPermission = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA);
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnablecamerapermission()).show(mainActivity);
                    } else {
                        File sdCard = new File(Common_Data.Filedata(getActivity()) + Tags.FOLDERPATH + getString(R.string.app_name) + imageDirectory);
                        if (!sdCard.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            sdCard.mkdirs();
                        }
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                        File mediaFile = new File(sdCard.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                        System.out.println("directory_path222 " + mediaFile.getAbsolutePath());
                        fileUri2 = Uri.fromFile(mediaFile);
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("output",
                                fileUri2);
                        startActivityForResult(intent,
                                CAMERA_CAPTURE_IMAGE_REQUEST_CODE2);
                    }
                } else if (item == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE2);
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        try {
                            intent.putExtra("return-data", true);
                            startActivityForResult(Intent.createChooser(intent, mGetLanguage.getCompleteactionusing()), RESULT_LOAD_IMAGE2);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (item == 3) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Same chooser for slot 3, storing the capture Uri in fileUri3 and using slot 3's request
     * codes.
     */
    public void selectDialouge3() {
        final CharSequence[] items = {mGetLanguage.getCamera(), mGetLanguage
                .getGallery(), mGetLanguage.getCancel()};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(mGetLanguage.getSelectoption());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    final int cameraPermission = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA);
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnablecamerapermission()).show(mainActivity);
                    } else {
                        File sdCard = new File(Common_Data.Filedata(getActivity()) + Tags.FOLDERPATH + getString(R.string.app_name) + imageDirectory);
                        if (!sdCard.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            sdCard.mkdirs();
                        }
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                        File mediaFile = new File(sdCard.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                        System.out.println("directory_path3333 " + mediaFile.getAbsolutePath());
                        fileUri3 = Uri.fromFile(mediaFile);
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("output",
                                fileUri3);
                        startActivityForResult(intent,
                                CAMERA_CAPTURE_IMAGE_REQUEST_CODE3);
                    }
                } else if (item == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE3);
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        try {
                            intent.putExtra("return-data", true);
                            startActivityForResult(Intent.createChooser(intent, mGetLanguage.getCompleteactionusing()), RESULT_LOAD_IMAGE3);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (item == 3) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
}

/*
 * Shared constants and static session state. It holds web service names, shared preference file
 * names and keys, fragment argument keys, and values filled in at run time. The run-time values
 * live in static fields, so they last only while the process runs and any code may change them.
 */
package com.fendano.NaturesCart.comman.utils;

/**
 * Keys, web service names and the session values the screens share.
 */
public class Tags {

    // Web services, appended to AllURL.NEW_CRM1_URL
    public static final String CheckEmailPasswordWebservice = "checkemailpassword";
    /**
     * For example, AllURL.NEW_CRM1_URL + SigninWebservice gives SERVER followed by "crm/signin".
     */
    public static final String SigninWebservice = "signin";
    public static final String SignupWebservice = "signup";
    public static final String SendCodePasswordWebservice = "sendcodepassword";
    public static final String GuestUserWebservice = "guestuser";
    public static final String ViewUserProfileWebservice = "viewuserprofile";
    public static final String GetAllCurrenicesWebservice = "getallcurrencies";
    public static final String GetHelpUSSalesRepsWebservice = "gethelpussalesreps";
    public static final String AddOrderReturnWebservice = "addorderreturn";
    public static final String ProductDetailsWebservice = "productdetails";
    public static final String AddToWishlistWebservice = "addtowishlist";
    public static final String DeleteCartItemWebservice = "deletecartitem";

    // Shared preference files and their keys
    public static final String TAG_SHARED_PREFERENCE_LOGIN = "SHARED_PREFRENCE_LOGIN";
    /**
     * The SHARED_PREFRENCE_ names are preference files, while the short names below are keys
     * inside them. Both must match across readers and writers.
     */
    public static final String TAG_SHARED_PREFERENCE_EMAIL = "SHARED_PREFRENCE_EMAIL";
    public static final String TAG_SHARED_LOGIN_PREF = "loginPrefs";
    public static final String TAG_SHARED_PREFERENCE_INTRO = "SHARED_PREFRENCE_INTRO";
    public static final String TAG_SHARED_PREFERENCE_APP_THEME = "SHARED_PREFRENCE_APP_THEME";
    public static final String TAG_SHARED_PREFERENCE_ZOPIM_KEY = "SHARED_PREFRENCE_ZOPIM_KEY";
    public static final String TAG_SHARED_PREFERENCE_GROUP_ID = "SHARED_PREFRENCE_GROUP_ID";
    public static final String TAG_SHARED_PREFERENCE_SUPPLIER_ID = "SHARED_PREFRENCE_SUPPLIER_ID";
    /**
     * These are keys inside the preference files, not values.
     */
    public static final String TAG_USER_ID = "user_id";
    public static final String TAG_EMAIL_ID = "email_id";
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_DEVICE_ID_PREF = "device_id";
    public static final String TAG_GUEST_LOGIN = "guest_login";
    public static final String TAG_SUP_ID = "sup_id";
    public static final String TAG_SUP_NAME = "sup_name";
    public static final String REG_ID = "reg_id";
    public static final String GROUP_ID = "group_id";
    public static final String THEME = "theme";
    public static final String BACK_FLAG_NEW = "back_flag_new";

    // Fragment argument keys
    public static final String KEY = "key";
    /**
     * These are keys for bundle and intent extras. A sender and its receiver must use the same
     * constant.
     */
    public static final String GUEST_ACTIVE = "guest_active";
    public static final String GUEST_INTENT = "guest_intent";
    public static final String PHONE_CODE = "phone_code";
    public static final String IS_FROM_MIDDLE = "is_from_middle";
    public static final String MYORDER_INTENT = "myorder_intent";
    public static final String URL_GENERAL = "url_general";

    /**
     * A fixed supplier id kept as the string "1".
     */
    public static final String SUPPLIER_ID = "1";
    public static final String GUEST_USER_NAME = "Guest";
    public static final String FOLDERPATH = "/";
    /**
     * Read once when the class loads, from the device's model name.
     */
    public static final String ANDROID_DEVICE_NAME = android.os.Build.MODEL;
    /**
     * Empty until code at run time assigns it.
     */
    public static String ANDROID_ID = "";

    // Session values, set as the user logs in and the currency is chosen
    public static String mStringGCMID = "";
    /**
     * These are empty until a login fills them in, and they reset to empty when the process
     * restarts.
     */
    public static String User_Id = "";
    public static String User_name = "";
    public static String Email_Id = "";
    /**
     * The symbol defaults to "$" and the name to empty until a currency is chosen.
     */
    public static String LABEL_DOLLAR_SIGN = "$";
    public static String LABEL_DOLLAR_SIGN_NAME = "";
}

/*
 * Sends every web service request through one method. That method checks the connection, posts the
 * JSON with HttpConnector and maps the reply's data object onto a ServerResponseVO. Two static
 * flags say why the last call gave no reply, so callers must read them right after a null return,
 * before another call resets them. The class also loads the bundled language labels with Gson. It
 * keeps the signed-in user's reply as JSON text in a private shared preference, written by
 * setUserDataObj and read back by getUserDataObj.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLanguageData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLoginData;
import com.fendano.NaturesCart.comman.utils.CommonHelper;
import com.fendano.NaturesCart.comman.utils.Utility;
import com.fendano.NaturesCart.comman.utils.network.HttpConnector;
import com.fendano.NaturesCart.vos.ServerResponseVO;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts the web service requests, keeps the outcome flags of the last call, and reads the
 * labels and the stored user response.
 */
public class PostParseGet {

    /**
     * The file and key that setUserDataObjs writes and getUserDataObj reads. Changing either makes
     * a stored user unreadable.
     */
    private static final String PREF_USER_DATA = "SHARED_PREFRENCE_USER_DATA";
    private static final String KEY_USER_DATA = "user_data";
    /**
     * These are static, so all instances share them, and each getServerResponse clears both before
     * it starts.
     */
    public static boolean isNetError, isOtherError;
    private final Context mContext;

    public PostParseGet(Context context) {
        mContext = context;
    }

    /**
     * Posts the request and maps data.status/msg and the common data keys; data is the whole
     * response. Returns null with isNetError or isOtherError set when there is no answer.
     */
    public ServerResponseVO getServerResponse(String url, JSONObject request) {
        isNetError = false;
        isOtherError = false;
        // The missing connection is found before any request is sent, so only isNetError marks it.
        if (!new CommonHelper().check_Internet(mContext)) {
            isNetError = true;
            return null;
        }
        try {
            Utility.debugger("Android request " + url + " " + request);
            JSONObject response = HttpConnector.getJSONObject(url, request);
            Utility.debugger("Android response " + response);
            JSONObject data = response.getJSONObject("data");
            ServerResponseVO serverResponseVO = new ServerResponseVO();
            // Using get with toString turns a numeric 1 into "1", the text callers compare. A
            // missing data or status throws and ends in the catch.
            serverResponseVO.setStatus(data.get("status").toString());
            serverResponseVO.setMsg(data.optString("msg"));
            // Absent keys become null, while msg falls back to an empty string. For example,
            // {"data":{"status":1}} gives status "1", msg "" and a null email.
            serverResponseVO.setSmscountry(data.optString("smscountry", null));
            serverResponseVO.setPasswordavailable(data.optString("passwordavailable", null));
            serverResponseVO.setQes_app_user_id(data.optString("qes_app_user_id", null));
            serverResponseVO.setEmail(data.optString("email", null));
            serverResponseVO.setGroup_id(data.optString("group_id", null));
            // The whole reply is kept, so callers reach the payload again through
            // getData().optJSONObject("data").
            serverResponseVO.setData(response);
            return serverResponseVO;
        } catch (Exception e) {
            e.printStackTrace();
            isOtherError = true;
            return null;
        }
    }

    public GetLanguageData.GetLanguage getLangDataObj(Context context) {
        // try-with-resources closes the raw resource, and any read or parse failure is rethrown
        // unchecked.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.language), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, GetLanguageData.GetLanguage.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public GetLoginData getUserDataObj(Context context) {
        String json = context.getSharedPreferences(PREF_USER_DATA, Context.MODE_PRIVATE).getString(KEY_USER_DATA, null);
        // When nothing is stored yet, the method returns an empty GetLoginData rather than null.
        return json == null ? new GetLoginData() : new Gson().fromJson(json, GetLoginData.class);
    }

    public void setUserDataObjs(Context context, Object response) {
        // commit writes the value before it returns, and its result is ignored. A null response is
        // stored as the text "null".
        context.getSharedPreferences(PREF_USER_DATA, Context.MODE_PRIVATE).edit().putString(KEY_USER_DATA, String.valueOf(response)).commit();
    }

    public void setUserDataObj(Context context, JSONObject response) {
        // A JSONObject is stored as its JSON text, which is the form getUserDataObj parses.
        setUserDataObjs(context, response);
    }
}

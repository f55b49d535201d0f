/*
 * Posts the email and device details as one JSON object through PostParseGet and returns its
 * ServerResponseVO unchanged; nothing is validated here.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the server to send a password reset code to the user.
 */
public class FetchForgotPasswordService {

    public ServerResponseVO forgotPassword(Context context, String url, String email, String deviceId, String regId, String deviceType, String passwordAvailable) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("email", email);
        request.put("device_id", deviceId);
        request.put("reg_id", regId);
        request.put("device_type", deviceType);
        // Keys go out exactly as spelled, so "passwordavailable" has no underscore while the other
        // keys do; renaming any key changes the request.
        request.put("passwordavailable", passwordAvailable);
        return new PostParseGet(context).getServerResponse(url, new JSONObject(request));
    }
}

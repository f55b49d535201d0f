/*
 * Posts the user's email and password together with the guest id and the device details to the
 * given url, and returns the reply parsed by PostParseGet.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Signs a user in with email and password.
 */
public class FetchLoginUserInfoService {

    public ServerResponseVO fetchLoginUserInformation(Context context, String url, String email, String guestId, String password, String deviceId, String regId, String deviceType, String ipAddress) {
        // Each key is the server's field name, and every value is sent as the string the caller
        // passed.
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("email", email);
        request.put("guest_id", guestId);
        request.put("password", password);
        request.put("device_id", deviceId);
        request.put("reg_id", regId);
        request.put("device_type", deviceType);
        request.put("ip_address", ipAddress);
        // The result is null when there is no reply, and PostParseGet's static flags then hold the
        // reason.
        return new PostParseGet(context).getServerResponse(url, new JSONObject(request));
    }
}

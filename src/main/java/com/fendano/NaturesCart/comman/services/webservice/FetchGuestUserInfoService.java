/*
 * Sends this device's id, registration id and device type as one JSON post to the given url and
 * returns the reply parsed by PostParseGet.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Creates a guest user for this device.
 */
public class FetchGuestUserInfoService {

    public ServerResponseVO fetchGuestUserInformation(Context context, String url, String deviceId, String regId, String deviceType) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("device_id", deviceId);
        request.put("reg_id", regId);
        request.put("device_type", deviceType);
        // Returns null when offline or when the call fails, and PostParseGet.isNetError or
        // isOtherError then tells which.
        return new PostParseGet(context).getServerResponse(url, new JSONObject(request));
    }
}

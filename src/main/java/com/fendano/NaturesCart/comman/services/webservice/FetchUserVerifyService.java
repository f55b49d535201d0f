package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the server whether the email belongs to a user and whether that user has a password.
 */
public class FetchUserVerifyService {

    public ServerResponseVO verifyUser(Context context, String url, String email, String guestId, String deviceId, String deviceType, String regId) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("email", email);
        request.put("guest_id", guestId);
        request.put("device_id", deviceId);
        request.put("device_type", deviceType);
        request.put("reg_id", regId);
        return new PostParseGet(context).getServerResponse(url, new JSONObject(request));
    }
}

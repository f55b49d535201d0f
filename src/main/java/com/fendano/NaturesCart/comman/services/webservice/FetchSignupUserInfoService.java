/*
 * Sends every sign-up field to the given url in one JSON post and returns the reply parsed by
 * PostParseGet. No field is checked here, so the screens that call it must validate them first.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Creates an account; the certificate is the picked file as Base64.
 */
public class FetchSignupUserInfoService {

    public ServerResponseVO fetchSignupUserInformation(Context context, String url, String email, String password, String deviceId, String regId, String firstName, String lastName, String phoneCode, String mobileNo, String deviceType, String ipAddress, String helpUsId, String salesRepId, String resaleId, String certificate, String companyName, String newsletter, String countryCode, String countryName) {
        // Each key is the server's field name. Flags such as newsletter and ids such as help_us_id
        // and sales_rep_id go as strings, so the caller chooses their text form.
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("email", email);
        request.put("password", password);
        request.put("device_id", deviceId);
        request.put("reg_id", regId);
        request.put("firstname", firstName);
        request.put("lastname", lastName);
        request.put("phone_code", phoneCode);
        request.put("mobileno", mobileNo);
        request.put("device_type", deviceType);
        request.put("ip_address", ipAddress);
        request.put("help_us_id", helpUsId);
        request.put("sales_rep_id", salesRepId);
        request.put("resale_id", resaleId);
        request.put("certificate", certificate);
        request.put("company_name", companyName);
        request.put("newsletter", newsletter);
        request.put("country_code", countryCode);
        request.put("country_name", countryName);
        // Returns null when offline or when the call fails, with PostParseGet.isNetError or
        // isOtherError set. Otherwise the status and msg of the reply's data object are already
        // mapped.
        return new PostParseGet(context).getServerResponse(url, new JSONObject(request));
    }
}

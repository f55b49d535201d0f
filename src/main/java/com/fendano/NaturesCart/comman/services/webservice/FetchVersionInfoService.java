/*
 * Posts the app's version and build with the device's id, name, OS version and screen resolution.
 * On success it swaps the raw JSON payload for an AppVersionVO that carries only the group id.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.vos.AppVersionVO;
import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Reports the app and device to the server and gets back the user's group.
 */
public class FetchVersionInfoService {

    public ServerResponseVO fetchVersionInformation(Context context, String url, String deviceId, String version, String build, String deviceType, String email, String deviceName, String osVersion, String screenResolution) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("device_id", deviceId);
        request.put("version", version);
        request.put("build", build);
        request.put("device_type", deviceType);
        request.put("email", email);
        request.put("device_name", deviceName);
        request.put("os_version", osVersion);
        request.put("screen_resolution", screenResolution);
        ServerResponseVO response = new PostParseGet(context).getServerResponse(url, new JSONObject(request));
        // The reply is rewritten only when the status is "1". A failed status keeps the raw JSON
        // in data, and a missing reply stays null.
        if (response != null && "1".equals(response.getStatus())) {
            // getData holds the whole reply, so the payload is its inner "data" object.
            JSONObject data = ((JSONObject) response.getData()).optJSONObject("data");
            AppVersionVO appVersionVO = new AppVersionVO();
            // optString gives an empty string when group_id is absent. ServerResponseVO's own
            // group_id was also set earlier by PostParseGet.
            appVersionVO.setGroup_id(data.optString("group_id"));
            response.setData(appVersionVO);
        }
        return response;
    }
}

/*
 * Builds one JSON request object from the return form's values and posts it through PostParseGet,
 * returning that call's ServerResponseVO unchanged. Each value goes out under a fixed snake_case
 * key as a String, with no checks or conversion in this method.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.views.FragmentAddReturnForm;
import com.fendano.NaturesCart.vos.ImageVO;
import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends a return request for one order item, with the form's images (img1..img3, Base64 or "").
 */
public class FetchAddReturnInfoService {

    public ServerResponseVO fetchAddReturnInfo(Context context, String url, String orderId, String itemId, String qty, String reasonId, String userId, String consignmentNo, String information, String packageCondition, String delivered, String resolutionType, String email, ArrayList<ImageVO> images) {
        // The keys come from a HashMap, so their order in the JSON is not fixed, which does not
        // change the object's meaning.
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("order_id", orderId);
        request.put("item_id", itemId);
        request.put("qty", qty);
        request.put("reason_id", reasonId);
        request.put("user_id", userId);
        request.put("consignment_no", consignmentNo);
        request.put("information", information);
        request.put("package_condition", packageCondition);
        request.put("delivered", delivered);
        request.put("resolution_type", resolutionType);
        request.put("email", email);
        // This value is whatever the static
        // FragmentAddReturnForm.createCustomOptionJsonSingleNew() returns at the moment of this
        // call.
        request.put("images", FragmentAddReturnForm.createCustomOptionJsonSingleNew());
        return new PostParseGet(context).getServerResponse(url, new JSONObject(request));
    }
}

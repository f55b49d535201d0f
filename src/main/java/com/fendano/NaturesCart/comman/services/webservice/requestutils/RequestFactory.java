package com.fendano.NaturesCart.comman.services.webservice.requestutils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a request object into the JSON body of a web service call (field names = keys).
 */
public class RequestFactory {

    public JSONObject getFinalRequestObject(Object request) {
        try {
            return new JSONObject(new Gson().toJson(request));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}

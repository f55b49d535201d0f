package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Loads the currency list ("" = all); the caller reads data.details from the response.
 */
public class FetchCurrencyService {

    public ServerResponseVO fetchCurrencyInfo(Context context, String url, String currency) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("currency", currency);
        return new PostParseGet(context).getServerResponse(url, new JSONObject(request));
    }
}

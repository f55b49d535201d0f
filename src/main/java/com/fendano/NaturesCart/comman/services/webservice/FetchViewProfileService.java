/*
 * Posts a single user_id to the given url and returns the parsed profile reply.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Loads a user's profile by id.
 */
public class FetchViewProfileService {

    public ServerResponseVO fetchViewProfileInfo(Context context, String url, String userId) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("user_id", userId);
        // A null result means offline or a failed call, as PostParseGet's flags record.
        return new PostParseGet(context).getServerResponse(url, new JSONObject(request));
    }
}

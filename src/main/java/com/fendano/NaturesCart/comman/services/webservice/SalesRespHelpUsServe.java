/*
 * Fetches the lists for the sign-up pickers in one post, passing the two enabled flags as given.
 * When the status is "1", it replaces the raw JSON payload with a SalesRepreHelpUS that holds a
 * list of sales representatives and a list of help-us choices.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.vos.HelpUsServe;
import com.fendano.NaturesCart.vos.SalesRepreHelpUS;
import com.fendano.NaturesCart.vos.SalesRepres;
import com.fendano.NaturesCart.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the sign-up pickers' sales representatives and help-us choices (each only when enabled).
 */
public class SalesRespHelpUsServe {

    public ServerResponseVO getSalesRespHelpUsServeData(Context context, String url, String salesRepEnabled, String helpUsEnabled, String deviceId, String deviceType) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("sales_rep_enabled", salesRepEnabled);
        request.put("help_us_enabled", helpUsEnabled);
        request.put("device_id", deviceId);
        request.put("device_type", deviceType);
        ServerResponseVO response = new PostParseGet(context).getServerResponse(url, new JSONObject(request));
        // The reply is rewritten only when the status is "1". Any other status keeps the raw JSON,
        // and no reply stays null.
        if (response != null && "1".equals(response.getStatus())) {
            JSONObject data = ((JSONObject) response.getData()).optJSONObject("data");
            ArrayList<SalesRepres> salesRepres = new ArrayList<SalesRepres>();
            // optJSONArray returns null when the key is absent or is not an array. The reps !=
            // null test in the loop then leaves that list empty.
            JSONArray reps = data.optJSONArray("sales_representative");
            // For example, [{"id":"7","name":"Ann"}] gives one SalesRepres with id "7" and name
            // "Ann". A field absent from an entry becomes an empty string.
            for (int i = 0; reps != null && i < reps.length(); i++) {
                SalesRepres rep = new SalesRepres();
                rep.setId(reps.optJSONObject(i).optString("id"));
                rep.setName(reps.optJSONObject(i).optString("name"));
                salesRepres.add(rep);
            }
            ArrayList<HelpUsServe> helpUsServes = new ArrayList<HelpUsServe>();
            // This is handled the same way as the representatives. If help_us is absent, the
            // result still carries an empty list rather than null.
            JSONArray helps = data.optJSONArray("help_us");
            for (int i = 0; helps != null && i < helps.length(); i++) {
                HelpUsServe help = new HelpUsServe();
                help.setHelp_us_id(helps.optJSONObject(i).optString("help_us_id"));
                help.setTitle(helps.optJSONObject(i).optString("title"));
                helpUsServes.add(help);
            }
            // Both lists are always set, possibly empty, so readers of the result need no null
            // checks on them.
            SalesRepreHelpUS salesRepreHelpUS = new SalesRepreHelpUS();
            salesRepreHelpUS.setSalesRepreVo(salesRepres);
            salesRepreHelpUS.setHelpUsServeVo(helpUsServes);
            response.setData(salesRepreHelpUS);
        }
        return response;
    }
}

package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;

import org.json.JSONObject;

/**
 * Returns the id that the server gives a red packet before it is sent (data.ID).
 */
public class GenerateIdHelper extends BaseHelper<String> {

    @Override
    protected void onSuccess(JSONObject rawResponse) {
        LogUtil2.log("GenerateIdHelper", rawResponse.toString());
        JSONObject data = rawResponse.optJSONObject("data");
        notifyCallback(data == null ? "" : data.optString("ID"));
    }
}

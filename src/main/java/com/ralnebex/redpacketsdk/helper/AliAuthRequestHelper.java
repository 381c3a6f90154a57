package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;

import org.json.JSONObject;

/**
 * Returns the address where the user authorises the payment account (data.AuthUrl).
 */
public class AliAuthRequestHelper extends BaseHelper<String> {

    @Override
    protected void onSuccess(JSONObject rawResponse) {
        LogUtil2.log("AliAuthRequestHelper", rawResponse.toString());
        JSONObject data = rawResponse.optJSONObject("data");
        notifyCallback(data == null ? "" : data.optString("AuthUrl"));
    }
}

package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Returns the payment order that the server opens for an amount: its trade number and the order info that
 * the payment app is started with.
 */
public class AliAppPayHelper extends BaseHelper<HashMap<String, String>> {

    @Override
    protected void onSuccess(JSONObject rawResponse) {
        LogUtil2.log("AliAppPayHelper", rawResponse.toString());
        JSONObject data = rawResponse.optJSONObject("data");
        HashMap<String, String> result = new HashMap<>();
        if (data != null) {
            result.put("tradeNo", data.optString("TradeNo"));
            result.put("orderInfo", data.optString("OrderInfo"));
        }
        notifyCallback(result);
    }
}

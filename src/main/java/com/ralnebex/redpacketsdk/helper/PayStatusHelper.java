package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;

import org.json.JSONObject;

/**
 * Returns the payment status of an order (1 paid); a missing status counts as unpaid (0).
 */
public class PayStatusHelper extends BaseHelper<Integer> {

    @Override
    protected void onSuccess(JSONObject rawResponse) {
        LogUtil2.log("PayStatusHelper", rawResponse.toString());
        JSONObject data = rawResponse.optJSONObject("data");
        notifyCallback(data == null ? 0 : data.optInt("Status", 0));
    }
}

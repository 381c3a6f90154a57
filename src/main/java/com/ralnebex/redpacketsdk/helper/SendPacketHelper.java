package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;

import org.json.JSONObject;

/**
 * Returns the record of a red packet the server has taken to send: the JSON of its data.
 */
public class SendPacketHelper extends BaseHelper<String> {

    @Override
    protected void onSuccess(JSONObject rawResponse) {
        LogUtil2.log("SendPacketHelper", rawResponse.toString());
        JSONObject data = rawResponse.optJSONObject("data");
        notifyCallback(data == null ? "" : data.toString());
    }
}

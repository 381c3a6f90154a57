/*
 * Logs a successful auth upload reply and passes an empty string to the callback as a completion
 * signal; no data from the reply is used.
 */
package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;

import org.json.JSONObject;

public class UploadAliAuthHelper extends BaseHelper<String> {


    @Override
    protected void onSuccess(JSONObject rawResponse) {
        LogUtil2.log("UploadAliAuthHelper", rawResponse.toString());
        notifyCallback("");
    }
}

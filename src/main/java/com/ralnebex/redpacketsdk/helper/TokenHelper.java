/*
 * Takes the token from a successful reply, stores its computed expiry in SettingsStore and passes
 * the token to the callback.
 */
package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;
import com.ralnebex.redpacketsdk.utils.SettingsStore;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class TokenHelper extends BaseHelper<String> {

	
    @Override
    protected void onSuccess(JSONObject rawResponse) {

        LogUtil2.log("RPTokenHelper", rawResponse.toString());
        JSONObject data = rawResponse.optJSONObject("data");
        String token = data.optString("token");
        long expiresIn = data.optLong("expiresIn");
        // expiresIn is taken as seconds: 7200 gives 7,200,000 ms minus 1,800,000, so 5,400,000 is
        // stored.
        long currentTimeMillis = expiresIn * 1000L - 1800000L;// 提前30分钟视为过期
        // The expiry is stored before the callback runs, so it is in place when the caller gets
        // the token.
        SettingsStore.getInstance().setTokenExpireTime(currentTimeMillis);
        notifyCallback(token);

    }

}

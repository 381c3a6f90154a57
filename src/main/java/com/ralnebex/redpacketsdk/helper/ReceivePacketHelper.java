/*
 * Turns a successful receive reply into a map for the callback. The base class sends a "0000"
 * reply here, and the ID, MyAmount and LandingPage fields of its data object are copied under the
 * same keys.
 */
package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ReceivePacketHelper extends BaseHelper<Map<String, String>> {

	@Override
	protected void onSuccess(JSONObject rawResponse) {
		LogUtil2.log("ReceivePacketHelper", rawResponse.toString());
		Map<String, String> result = new HashMap<>();
		JSONObject data = rawResponse.optJSONObject("data");
		// optString gives an empty string for a missing field, so all three keys are always in the
		// map, possibly with empty values.
		String id = data.optString("ID");
		String myAmount = data.optString("MyAmount");
		String landingPage = data.optString("LandingPage");
		result.put("ID", id);
		result.put("MyAmount", myAmount);
		result.put("LandingPage", landingPage);
		notifyCallback(result);
	}
}

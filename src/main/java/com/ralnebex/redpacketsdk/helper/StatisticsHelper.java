/*
 * Logs the reply to a statistics request and does nothing else; no result reaches the callback on
 * success, so a callback set here hears only failures from the base class.
 */
package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class StatisticsHelper extends BaseHelper<String> {


	@Override
	protected void onSuccess(JSONObject rawResponse) {
		String message = rawResponse == null ? "Response is Empty!" : rawResponse.toString();
		LogUtil2.log("StatisticsHelper", message);
	}
}

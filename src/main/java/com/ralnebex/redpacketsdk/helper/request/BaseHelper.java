/*
 * Builds Volley requests for the SDK's endpoints, queues them through RedPacketManager and turns
 * each reply into a callback call. A public method such as postJson or get resolves the path with
 * UrlManager, builds a request whose listeners are this helper, and queues it. A parsed reply goes
 * through onResponse to handleResponse, which sends a "0000" code to the subclass's onSuccess and
 * any other code to onFailure. Transport errors arrive in onErrorResponse, are mapped by
 * ErrorConverter, reported to the callback and added to the error log. setCallback must be called
 * before the reply arrives, or the result is dropped.
 */
package com.ralnebex.redpacketsdk.helper.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnebex.redpacketsdk.ResultCallback;
import com.ralnebex.redpacketsdk.RedPacketManager;
import com.ralnebex.redpacketsdk.bean.ErrorLogBean;
import com.ralnebex.redpacketsdk.utils.ErrorLogManager;
import com.ralnebex.redpacketsdk.utils.LogUtil2;
import com.ralnebex.redpacketsdk.utils.SettingsStore;
import com.ralnebex.redpacketsdk.utils.UrlManager;
import com.ralnebex.redpacketsdk.utils.UserInfoManager2;

import org.json.JSONObject;

import java.util.Map;

public abstract class BaseHelper<T> implements Response.ErrorListener, Response.Listener<JSONObject> {

	private ResultCallback<T> callback;
	/**
	 * Holds the address resolved by the most recent request builder on this helper;
	 * onErrorResponse records it in the error log, so with two requests in flight it names the
	 * later one.
	 */
	private String url;

	protected JsonObjectRequest newPostRequest(String requestURI, String requestBody) {
		url = requestURI = UrlManager.getInstance().resolve(requestURI);
		// This helper is passed as both listeners, so every reply reaches onResponse and every
		// failure reaches onErrorResponse; the override adds the user headers from
		// UserInfoManager2.
		return new JsonObjectRequest(Request.Method.POST, requestURI, toJsonObject(requestBody), BaseHelper.this, BaseHelper.this) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return UserInfoManager2.getInstance().getHeaders();
			}
		};

	}

	/**
	 * The body as a JSON object; a body that is no JSON object goes as none.
	 */
	private static JSONObject toJsonObject(String body) {
		if (body == null) {
			return null;
		}
		try {
			return new JSONObject(body);
		} catch (org.json.JSONException e) {
			return null;
		}
	}

	/**
	 * Same as newPostRequest, but the body is already a JSONObject, so no string parsing is
	 * needed.
	 */
	protected JsonObjectRequest newJsonPostRequest(String requestURI, JSONObject requestBody) {
		url = requestURI = UrlManager.getInstance().resolve(requestURI);
		return new JsonObjectRequest(Request.Method.POST, requestURI, requestBody, BaseHelper.this, BaseHelper.this) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return UserInfoManager2.getInstance().getHeaders();
			}
		};

	}

	/**
	 * These builders use JsonResponseRequest, where a null retry policy falls back to a 30 s
	 * timeout with no retries; GET and DELETE also pass null params, so no form body is sent.
	 */
	protected JsonResponseRequest newGetRequest(String requestURI) {
		url = requestURI = UrlManager.getInstance().resolve(requestURI);
		return new JsonResponseRequest(Request.Method.GET, requestURI, null, null, BaseHelper.this, BaseHelper.this);
	}

	protected JsonResponseRequest newPostRequestWithPolicy(String requestURI, RetryPolicy retryPolicy,
			Map<String, String> params) {
		url = requestURI = UrlManager.getInstance().resolve(requestURI);
		return new JsonResponseRequest(Request.Method.POST, requestURI, retryPolicy, params, BaseHelper.this, BaseHelper.this);
	}

	/**
	 * Sends params as a form body through JsonResponseRequest.getParams, with the default retry
	 * policy.
	 */
	protected JsonResponseRequest newPostRequestWithParams(String requestURI, Map<String, String> params) {
		url = requestURI = UrlManager.getInstance().resolve(requestURI);
		return new JsonResponseRequest(Request.Method.POST, requestURI, null, params, BaseHelper.this, BaseHelper.this);
	}

	public void setCallback(ResultCallback<T> callback) {
		this.callback = callback;
	}

	/**
	 * Without a callback the result is dropped silently; subclasses call this from onSuccess.
	 */
	protected void notifyCallback(T result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}

	/**
	 * Codes are compared as text, so a numeric code 0 in the reply reads as "0" and goes to
	 * onFailure, not onSuccess.
	 */
	public void handleResponse(JSONObject response) {
		if ((response != null)) {
			String code = response.optString("code");
			// A reply without a message key reports the literal fallback text.
			String message = response.optString("message", "fallback message");
			if (code.equals("0000")) {
				onSuccess(response);
			} else {
				LogUtil2.log("RPRequestHelper", response.toString());
				onFailure(code, message);
			}
		} else {
			// A null reply never reaches onSuccess; it fails with -103, the code ErrorConverter
			// uses for errors it cannot classify.
			onFailure("-103", "\u597d\u50cf\u54ea\u91cc\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
		}
	}

	protected JsonResponseRequest newDeleteRequest(String url) {
		this.url = url = UrlManager.getInstance().resolve(url);
		return new JsonResponseRequest(Request.Method.DELETE, url, null, null, BaseHelper.this, BaseHelper.this);
	}

	/**
	 * Each public entry point builds a request and queues it with an empty tag; the call returns
	 * at once, and the result comes later through the callback.
	 */
	public void postWithPolicy(String requestUrl, RetryPolicy policy, Map<String, String> params) {
		RedPacketManager.getInstance().addRequest(newPostRequestWithPolicy(requestUrl, policy, params), "");
	}

	public void postBody(String requestURI, String requestBody) {
		RedPacketManager.getInstance().addRequest(newPostRequest(requestURI, requestBody), "");
	}

	public void postForm(String requestURI, Map<String, String> params) {
		RedPacketManager.getInstance().addRequest(newPostRequestWithParams(requestURI, params), "");
	}

	public void postJson(String requestURI, JSONObject requestBody) {
		RedPacketManager.getInstance().addRequest(newJsonPostRequest(requestURI, requestBody), "");
	}

	protected abstract void onSuccess(JSONObject response);

	public void delete(String url) {
		RedPacketManager.getInstance().addRequest(newDeleteRequest(url), "");
	}

	/**
	 * Subclasses may override this; the default forwards to onError only when a callback is set.
	 */
	protected void onFailure(String code, String message) {
		if (callback != null) {
			callback.onError(code, message);
		}
	}

	public void get(String url) {
		RedPacketManager.getInstance().addRequest(newGetRequest(url), "");
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// error may be null: ErrorConverter then matches none of its classes and returns -103, so
		// the logging and callback steps below still run.
		if (error != null) {
			LogUtil2.log("RPOriginalHelper", error.toString());
		}
		JSONObject response = ErrorConverter.toJsonError(error);
		LogUtil2.log("RPRequestHelper", response.toString());
		// A status code that ErrorConverter stored as an int reads back as text here, e.g. 401
		// becomes "401"; the default applies only when no code was put.
		String code = response.optString("code", "-103");
		// If the error's message was null, org.json's put removed the key, so this default text is
		// used.
		String message = response.optString("message", "\u597d\u50cf\u54ea\u91cc\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");

		// authorization failures clear the stored token
		if (code.equals("-1") || code.equals("-2")) {
			// The message is blanked as well, so the callback and the error log get an empty
			// message for these two codes.
			SettingsStore.getInstance().setToken("");
			message = "";
		}

		// The callback is told before the error is logged, and it gets the same message that goes
		// into the log.
		onFailure(code, message);
		// The log entry pairs the last resolved url with the current time in milliseconds and the
		// current user id.
		ErrorLogBean errorLogBean = ErrorLogManager.getInstance().createErrorLog("rp.error.be", url, String.valueOf(System.currentTimeMillis()), message, UserInfoManager2.getInstance().getUserId());

		ErrorLogManager.getInstance().addErrorLog(errorLogBean);
	}
	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}
}

/*
 * Volley request that sends optional form params with the SDK's headers and parses the reply body
 * as one JSON object. Parsed replies go to the success listener and all failures go to the error
 * listener; in BaseHelper both are the same helper. Before an error is delivered,
 * parseNetworkError rewrites it so that its message is the response body, which ErrorConverter
 * then passes on as the error message.
 */
package com.ralnebex.redpacketsdk.helper.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ralnebex.redpacketsdk.utils.ErrorLogManager;
import com.ralnebex.redpacketsdk.utils.UserInfoManager2;

import org.json.JSONObject;

import java.util.Map;

public class JsonResponseRequest extends Request<JSONObject> {

	private Response.Listener<JSONObject> listener;
	private Response.ErrorListener errorListener;
	private Map<String, String> params;

	public JsonResponseRequest(int method, String url, RetryPolicy retryPolicy, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
	    
		super(method, url, errorListener);
	    
	    if (retryPolicy != null) {
	        setRetryPolicy(retryPolicy);
	    } else {
	        // Without a given policy the timeout is 30000 ms, with 0 retries and a backoff
	        // multiplier of 1, so the request is tried once.
	        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
	    }
		this.params = params;
		this.listener = listener;
		this.errorListener = errorListener;
		// The time of construction, not of sending, is recorded, and each new request overwrites
		// the previous value in the shared ErrorLogManager.
		ErrorLogManager.getInstance().setRequestTime(System.currentTimeMillis());
	}

	protected void notifyResponse(JSONObject response) {
		listener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		errorListener.onErrorResponse(error);
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		notifyResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return UserInfoManager2.getInstance().getHeaders();
	}

	@Override
	public Map<String, String> getParams() throws AuthFailureError {
		// A null map, as passed for GET and DELETE, means Volley sends no form body.
		return params;
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		// Swaps in an error of the same kind (auth or server) whose message is the raw response
		// body text, keeping the response and its status code.
		if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
			// Decoded with the platform default charset, unlike successful replies, which are
			// decoded as UTF-8.
			final String body = new String(volleyError.networkResponse.data);
			if (volleyError instanceof AuthFailureError) {
				volleyError = new AuthFailureError(volleyError.networkResponse) {
					@Override
					public String getMessage() {
						return body;
					}
				};
			} else {
				// Every error with a body that is not an auth failure becomes a ServerError, so
				// ErrorConverter reports it with its HTTP status.
				volleyError = new ServerError(volleyError.networkResponse) {
					@Override
					public String getMessage() {
						return body;
					}
				};
			}
		}
		return volleyError;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The body is always decoded as UTF-8, whatever charset the headers name; the parsed
			// cache headers are passed on for Volley's cache.
			String jsonString = new String(response.data, "UTF-8");
			return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// A body that is not a single JSON object, e.g. a top-level array, ends as a
			// ParseError delivered to the error listener.
			return Response.error(new ParseError(e));
		}
	}

}

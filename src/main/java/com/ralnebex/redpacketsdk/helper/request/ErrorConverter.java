/*
 * Turns a Volley error into a JSON object with a code and a message, which
 * BaseHelper.onErrorResponse reads back as strings. The checks run in order and the first match
 * wins: timeout, then server or auth failure, then network failure, with -103 for anything else,
 * including null. Server and auth failures keep the HTTP status as the code along with the error's
 * message, which for a JsonResponseRequest is the raw response body.
 */
package com.ralnebex.redpacketsdk.helper.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "deprecation"})
public class ErrorConverter {

	public static JSONObject toJsonError(VolleyError error) {
        JSONObject jsonError = new JSONObject();
        try {
            // Timeout is checked first, so a timeout never falls through to the server or network
            // branches.
            if (error instanceof TimeoutError) {
                jsonError.put("code", (Object) "-100");
                jsonError.put("message", (Object) "\u670d\u52a1\u5668\u592a\u5fd9\u6216\u8bf7\u6c42\u8d85\u65f6");
            } else if (isServerError(error)) {
                // Replaces the empty object rather than adding to it, because the helper builds
                // its own.
                jsonError = buildServerErrorJson(error);
            } else if (isNetworkError(error)) {
                jsonError.put("code", (Object) "-101");
                jsonError.put("message", (Object) "\u672a\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");//Network Connection Exception
            } else {
                jsonError.put("code", (Object) "-103");
                jsonError.put("message", (Object) "\u597d\u50cf\u54ea\u91cc\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");
            }
        } catch (JSONException e) {
            // On a JSON failure the object is returned with whatever was put before the throw.
            ThrowableExtension.printStackTrace(e);
        }
        return jsonError;
    }

    private static boolean isNetworkError(VolleyError error) {
        return error instanceof NetworkError;
    }

    private static boolean isServerError(VolleyError error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static JSONObject buildServerErrorJson(VolleyError error) {

        JSONObject jsonError = new JSONObject();
        try {
            NetworkResponse response = error.networkResponse;
            if (response != null) {
                // The status is stored as an int, e.g. 500, unlike the string codes in the other
                // branches.
                jsonError.put("code", response.statusCode);
                // A null message removes the key in org.json, so the reader falls back to its
                // default text.
                jsonError.put("message", (Object) error.getMessage());
            } else {
                // -102 covers a server or auth error that arrived without any response.
                jsonError.put("code", (Object) "-102");
                jsonError.put("message", (Object) "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");//Network Connection Exception
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonError;
    }
}

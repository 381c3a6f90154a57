package com.xm258.common.http;

import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of a request: onResponse gets the answer (for the app's HTTP layer an HttpResponse of
 * the type argument), onError the failed call and its exception. Handed straight to OkHttpUtils,
 * it receives the raw okhttp Response. A failure that the caller does not handle is logged.
 */
public abstract class HttpCallBack<T> extends Callback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response) throws Exception {
        return (T) response;
    }

    /**
     * A failed call is logged; callers that tell the user override it.
     */
    @Override
    public void onError(Call call, Exception e) {
        Log.w("HttpCallBack", "request failed", e);
    }

    @Override
    public abstract void onResponse(T response);

    /**
     * The text to show for a failed call: the exception's message, else a general one.
     */
    public static String errorMessage(Exception e) {
        return e != null && e.getMessage() != null ? e.getMessage() : "网络请求失败，请稍后重试";
    }
}

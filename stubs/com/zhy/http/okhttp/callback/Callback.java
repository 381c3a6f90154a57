/*
 * Stand-in for zhy okhttputils (com.zhy.http.okhttp), which no registry serves: what a request
 * answers. parseNetworkResponse() runs on the request's thread and turns the response into the
 * result; onResponse() gets that result, and onError() a failed call or a code other than 2xx, both
 * on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}

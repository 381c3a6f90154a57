/*
 * Stand-in for zhy okhttputils (com.zhy.http.okhttp), which no registry serves: one shared OkHttp
 * client (given by getInstance(client), with its timeouts set here), request builders for GET, POST
 * (form or string body), PUT and DELETE, and the delivery of callbacks on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.RequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils sInstance;

    private volatile OkHttpClient client;
    private Handler handler;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client == null ? new OkHttpClient() : client;
    }

    public static OkHttpUtils getInstance(OkHttpClient client) {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils(client);
                }
            }
        }
        return sInstance;
    }

    public static OkHttpUtils getInstance() {
        return getInstance(null);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static RequestBuilder get() {
        return new RequestBuilder("GET", false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder("POST", false);
    }

    public static RequestBuilder postString() {
        return new RequestBuilder("POST", true);
    }

    public static RequestBuilder put() {
        return new RequestBuilder("PUT", true);
    }

    public static RequestBuilder delete() {
        return new RequestBuilder("DELETE", true);
    }

    public OkHttpUtils setConnectTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
        return this;
    }

    public OkHttpUtils setReadTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().readTimeout(timeout, unit).build();
        return this;
    }

    public OkHttpUtils setWriteTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().writeTimeout(timeout, unit).build();
        return this;
    }

    /** The app gives no certificates of its own: the system's trust stays as it is. */
    public OkHttpUtils setCertificates() {
        return this;
    }

    void sendFailure(final Call call, final Exception e, final Callback callback) {
        if (callback != null) {
            mainHandler().post(() -> callback.onError(call, e));
        }
    }

    @SuppressWarnings("unchecked")
    void sendSuccess(final Object result, final Callback callback) {
        if (callback != null) {
            mainHandler().post(() -> callback.onResponse(result));
        }
    }

    private synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}

package com.xm258.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of the app (method, URL) and its answer (code, time taken) under a tag, when
 * switched on.
 */
public class LogInterceptor implements Interceptor {

    private final String tag;
    private final boolean enabled;

    public LogInterceptor(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        Log.d(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(tag, response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    }
}

package com.xm258.common.http;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of a request: onResponse gets the answer, onError the failed call and its exception.
 * The app's HTTP layer (HttpManager) hands it an HttpResponse of the type argument. Handed straight
 * to OkHttpUtils, a callback with a type argument (e.g. HttpCallBack&lt;HttpResponse&gt;) gets the
 * JSON body read as that type, and one without gets the raw okhttp Response. A failure that the
 * caller does not handle is logged.
 */
public abstract class HttpCallBack<T> extends Callback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response) throws Exception {
        Type type = getResponseType();
        if (type == null) {
            return (T) response;
        }
        return new Gson().fromJson(response.body().string(), type);
    }

    /**
     * The type argument that the callback's class gives to HttpCallBack, or null when it gives none.
     */
    private Type getResponseType() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == HttpCallBack.class) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                return argument == Object.class || !(argument instanceof Class || argument instanceof ParameterizedType)
                        ? null : argument;
            }
        }
        return null;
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

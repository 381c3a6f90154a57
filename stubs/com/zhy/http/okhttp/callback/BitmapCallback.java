/*
 * Stand-in for zhy okhttputils (com.zhy.http.okhttp), which no registry serves: a callback whose
 * result is the response body decoded as a Bitmap (its caller takes it as an Object).
 */
package com.zhy.http.okhttp.callback;

import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Object> {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}

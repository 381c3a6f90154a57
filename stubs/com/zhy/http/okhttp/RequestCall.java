/*
 * Stand-in for zhy okhttputils (com.zhy.http.okhttp), which no registry serves: a built request that
 * goes out over the OkHttp client of OkHttpUtils, at once (execute()) or in the background with its
 * callback told on the main thread (execute(Callback)).
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
    }

    public void execute(final Callback callback) {
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkHttpUtils.getInstance().sendFailure(c, e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (c.isCanceled()) {
                    response.close();
                    OkHttpUtils.getInstance().sendFailure(c, new IOException("Canceled!"), callback);
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    OkHttpUtils.getInstance().sendFailure(c, new IOException("request failed, response code is " + response.code()), callback);
                    return;
                }
                try {
                    Object result = callback == null ? null : callback.parseNetworkResponse(response);
                    if (result != response) {
                        response.close();
                    }
                    OkHttpUtils.getInstance().sendSuccess(result, callback);
                } catch (Exception e) {
                    response.close();
                    OkHttpUtils.getInstance().sendFailure(c, e, callback);
                }
            }
        });
    }
}

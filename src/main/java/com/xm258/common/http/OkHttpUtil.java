/*
 * Downloads URLs through one shared OkHttpClient, tagging each request with its URL so cancelHttp
 * can find it later, and cancels queued or running calls by tag. Download responses pass through
 * an interceptor that wraps the body in a ProgressRequestBody bound to the caller's listener.
 */
package com.xm258.common.http;

import com.xm258.im2.utils.tools.ProgressListener;
import com.xm258.im2.utils.tools.ProgressRequestBody;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * 遍历 OkHttpClient 的 Dispatcher ，取消 tag 相同的 call。
     *
     * @param client 在列表中查找请求，放弃它们。
     * @param tag    用于匹配调用的任务标签。
     */
    public static void cancelCallWithTag(OkHttpClient client, String tag) {
        // Both queues are scanned because a matching call may still be waiting or already be in
        // flight.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

    /**
     * 下载过程中可以加监听
     *
     * @param url               资源接口URL地址
     * @param progressListener  进度监听接口
     * @param callback          监听回调接口
     */
    public void downloadUrl(final String url, ProgressListener progressListener,final Callback callback){
        Request.Builder builder = new Request.Builder();
        // Asks for an uncompressed body, so OkHttp does not transparently gunzip it and the bytes
        // read match the length the server reports.
        builder.addHeader("Accept-Encoding", "identity");
        // The URL doubles as the tag, which is what cancelHttp matches against.
        Request request = builder.url(url).tag(url).get().build();
        OkHttpUtil.addProgressResponseListener(okHttpClient, progressListener).newCall(request).enqueue(callback);
    }

    /**
     * 取消下载请求
     */
    public void cancelHttp(String url){
        cancelCallWithTag(okHttpClient, url);
    }

    private static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressListener listener){
        // newBuilder shares the original client's dispatcher, so calls made through the derived
        // client still show up when cancelCallWithTag scans okHttpClient.
        return client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(
                        new ProgressRequestBody(response.body(),listener)).build();
            }
        }).build();
    }
}

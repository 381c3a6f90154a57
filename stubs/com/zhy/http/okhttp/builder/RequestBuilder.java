/*
 * Stand-in for zhy okhttputils (com.zhy.http.okhttp), which no registry serves: gathers a request
 * (GET with query parameters, POST with form parameters or a string body, PUT or DELETE with a
 * request body) for OkHttpUtils.get(), post(), postString(), put() and delete().
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {

    private final String method;
    private final boolean stringBody;
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    private String content;
    private RequestBody requestBody;

    public RequestBuilder(String method, boolean stringBody) {
        this.method = method;
        this.stringBody = stringBody;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        Request.Builder b = new Request.Builder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey() != null && h.getValue() != null) {
                b.header(h.getKey(), h.getValue());
            }
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                u.addQueryParameter(p.getKey(), p.getValue());
            }
            b.url(u.build()).get();
        } else {
            b.url(url);
            RequestBody body = requestBody;
            if (body == null && stringBody) {
                body = RequestBody.create(mediaType, content == null ? "" : content);
            } else if (body == null) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    if (p.getKey() != null && p.getValue() != null) {
                        form.add(p.getKey(), p.getValue());
                    }
                }
                body = form.build();
            }
            b.method(method, body);
        }
        return new RequestCall(b.build());
    }
}

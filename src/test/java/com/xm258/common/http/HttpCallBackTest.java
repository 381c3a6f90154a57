package com.xm258.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpCallBackTest {

    private static Response answer(String json) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json))
                .build();
    }

    @Test
    public void typedCallbacksGetTheBodyReadAsTheirTypeAndRawOnesTheResponse() throws Exception {
        HttpCallBack<HttpResponse> typed = new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
            }
        };
        HttpResponse parsed = typed.parseNetworkResponse(answer("{\"code\":15000,\"msg\":\"expired\"}"));
        assertEquals(15000, parsed.getCode());
        assertEquals("expired", parsed.getMsg());

        HttpCallBack raw = new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
            }
        };
        Response response = answer("{}");
        assertSame(response, raw.parseNetworkResponse(response));
    }
}

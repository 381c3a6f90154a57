package com.xm258.common.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

public class HttpResponseTest {

    private static HttpResponse<List<String>> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<HttpResponse<List<String>>>() {
        }.getType());
    }

    @Test
    public void successNeedsCodeZeroAndDataUnlessDataMayBeMissing() {
        HttpResponse<List<String>> withData = parse("{\"code\":0,\"msg\":\"ok\",\"data\":[\"a\"]}");
        assertTrue(withData.isSuccess());
        assertTrue(withData.isSuccessWithDataNull());

        HttpResponse<List<String>> noData = parse("{\"code\":0,\"msg\":\"ok\"}");
        assertFalse(noData.isSuccess());
        assertTrue(noData.isSuccessWithDataNull());

        HttpResponse<List<String>> failed = parse("{\"code\":1220045,\"msg\":\"无权限\",\"data\":[]}");
        assertFalse(failed.isSuccess());
        assertFalse(failed.isSuccessWithDataNull());
    }
}

package com.xm258.core.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import stubserver.StubServers;

/**
 * The app's requests against the stand-in server: the fields go out (but not those that only
 * build the path), and the answer reaches the callback read into the type that it names.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    public static class Note {
        long id;
        String title;
    }

    public static class NoteRequest extends BasicRequest {
        public String title;
        @InvalidParameter
        public long folder;

        @Override
        public String getHttpRequestPath() {
            return UserManager.getInstance().getAccountApi() + "/note/" + folder;
        }
    }

    @Before
    public void localServer() {
        StubServers.start();
        UserManager.getInstance().saveLoginOption(UserLoginOptions.LOCAL.getCode());
    }

    @Test
    public void fieldsGoOutAndTheAnswerIsReadIntoTheCallbacksType() {
        NoteRequest request = new NoteRequest();
        request.title = "周报";
        request.folder = 7;
        final AtomicReference<HttpResponse<Note>> answer = new AtomicReference<>();
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Note>>() {
            @Override
            public void onResponse(HttpResponse<Note> response) {
                answer.set(response);
            }
        });
        await(answer);
        assertTrue(answer.get().isSuccess());
        assertEquals("周报", answer.get().getData().title);
        List<JsonObject> sent = StubServers.http().received("/note/7");
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("周报", last.get("title").getAsString());
        assertFalse(last.has("folder"));

        // a callback that names no type reads the answer as its handleResponse takes it
        final AtomicReference<Object> raw = new AtomicReference<>();
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<Note> response) {
                raw.set(response.getData());
            }
        });
        await(raw);
        assertTrue(raw.get() instanceof Note);
    }

    @Test
    public void aRequestThatCannotGoOutReachesOnError() {
        BasicRequest broken = new BasicRequest() {
            @Override
            public String getHttpRequestPath() {
                return "not an address";
            }
        };
        final AtomicReference<Exception> failure = new AtomicReference<>();
        HttpManager.get(broken, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e) {
                failure.set(e);
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
            }
        });
        await(failure);
        assertNotNull(failure.get());
    }

    private static void await(AtomicReference<?> result) {
        long end = System.currentTimeMillis() + 15000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer", result.get());
    }
}

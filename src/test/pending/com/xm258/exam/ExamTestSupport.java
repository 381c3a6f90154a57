package com.xm258.exam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xm258.common.http.HttpCallBack;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.http.IncrementListener;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.bean.User;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServers;

/**
 * The state the exam screens start from: the stand-in servers run, a user of the loopback
 * environment is logged in, and the question banks and questions that only the server's own pages
 * make are put on the stand-in server (below the HR host's /exam).
 */
final class ExamTestSupport {

    private ExamTestSupport() {
    }

    interface Condition {
        boolean done();
    }

    /** Runs the main looper until the condition holds (the HTTP answers come from other threads). */
    static void await(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the data manager, as the login screen does once a company is chosen. */
    static User login() {
        StubServers.start();
        UserManager.getInstance().saveLoginOption(UserLoginOptions.LOCAL.getCode());
        final AtomicReference<User> result = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        UserManager.getInstance().getUserDataManager().login("examiner", "secret", "1", new HttpCallBack<User>() {
            @Override
            public void onError(Call call, Exception e) {
                error.set(e);
            }

            @Override
            public void onResponse(User user) {
                result.set(user);
            }
        });
        await("login", () -> result.get() != null || error.get() != null);
        assertTrue("login failed: " + error.get(), result.get() != null);
        await("login user saved", () -> UserManager.getInstance().isLogin());
        // the user increments, as the app runs them after login: the user's own name for the lists
        final AtomicBoolean synced = new AtomicBoolean();
        UserManager.getInstance().increment(new IncrementListener() {
            @Override
            public void onComplete() {
                synced.set(true);
            }
        });
        await("user increments", synced::get);
        return result.get();
    }

    /** Stores a record on the stand-in server below the HR host, as the server's own pages would. */
    static long post(String path, String json) throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(UserManager.getInstance().getModuleHost().getHr() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        for (Map.Entry<String, String> header : HttpManager.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Response response = HttpManager.getClient().newCall(builder.build()).execute();
        try {
            assertTrue(path + " answered " + response.code(), response.isSuccessful());
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            return answer.getAsJsonObject("data").get("id").getAsLong();
        } finally {
            response.close();
        }
    }

    /** A bank with two questions of 5 points each; the right choices are 1 and 2. */
    static long[] bankWithTwoQuestions() throws Exception {
        long bank = post("/exam/paper", "{\"name\":\"安全知识\",\"question_number\":2,\"action_time\":1}");
        long q1 = post("/exam/question", "{\"paper_id\":" + bank + ",\"question_num\":1,\"name\":\"灭火器\",\"type\":1,\"score\":5,\"answer\":[1]}");
        long q2 = post("/exam/question", "{\"paper_id\":" + bank + ",\"question_num\":2,\"name\":\"逃生\",\"type\":2,\"score\":5,\"answer\":[2]}");
        return new long[]{bank, q1, q2};
    }

    /** The first view under root that shows exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.xm258.crm2.service.controller.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm258.common.http.HttpCallBack;
import com.xm258.core.model.http.HttpManager;
import com.xm258.crm2.sale.controller.ui.activity.CRMListActivity;
import com.xm258.crm2.sale.utils.ModuleHostUrls;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.bean.User;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServers;

/**
 * Puts the customer-service screens in the state the app reaches after login: the stand-in servers run and a
 * user of the loopback environment is logged in, so the service host is this machine's stand-in.
 */
final class ServiceTestSupport {

    private ServiceTestSupport() {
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

    /** Logs in through the data manager against the stand-in servers, as the login screen does. */
    static void login() {
        StubServers.start();
        UserManager.getInstance().saveLoginOption(UserLoginOptions.LOCAL.getCode());
        final AtomicReference<User> result = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        UserManager.getInstance().getUserDataManager().login("admin", "secret", "1", new HttpCallBack<User>() {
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
    }

    /** Stores a record on the service host of the stand-in server, as another user of the company would. */
    static void post(String path, String json) throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(ModuleHostUrls.getServiceUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        for (Map.Entry<String, String> header : HttpManager.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Response response = HttpManager.getClient().newCall(builder.build()).execute();
        try {
            assertTrue(path + " answered " + response.code(), response.isSuccessful());
        } finally {
            response.close();
        }
    }

    /** The rows that a CRM list screen shows. */
    @SuppressWarnings("unchecked")
    static List<Object> rows(Object listScreen) {
        try {
            java.lang.reflect.Field field = CRMListActivity.class.getDeclaredField("dataList");
            field.setAccessible(true);
            return (List<Object>) field.get(listScreen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

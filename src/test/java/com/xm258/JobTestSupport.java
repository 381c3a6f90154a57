package com.xm258;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.application.AppManager;
import com.xm258.common.http.HttpCallBack;
import com.xm258.core.model.http.HttpManager;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.bean.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServers;

/**
 * The state that a job's screen starts from, for the job tests of every part: the stand-in servers
 * run and a user of the loopback environment is logged in, as after the login screen. Tests log out
 * again after each test ({@link #logout()}), since the login user stays in UserManager's memory.
 */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    public interface Condition {
        boolean done();
    }

    /** Runs the main looper until the condition holds (the HTTP answers come from other threads). */
    public static void await(String what, Condition condition) {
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

    /**
     * Logs in through the data manager against the stand-in servers, as the login screen does; the
     * servers start afresh, with nothing stored.
     */
    public static User login() {
        StubServers.reset();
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
        return result.get();
    }

    /**
     * Logs the user out and clears the managers' data as the app's logout does (AppManager's reset),
     * and empties the stand-in servers, so that the next test starts as the app does.
     */
    public static void logout() {
        settle();
        UserManager.getInstance().clearLoginUser();
        AppManager.getInstance().resetOnLogout();
        shadowOf(Looper.getMainLooper()).idle();
        StubServers.reset();
    }

    /**
     * Lets the requests that the screens still have under way come back (and those that their answers
     * start), for at most a few seconds, so that no answer of one test reaches the next.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = HttpManager.getClient().dispatcher().runningCallsCount() == 0
                    && HttpManager.getClient().dispatcher().queuedCallsCount() == 0;
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a record on the stand-in server (url = a module host + path), as another user would. */
    public static String post(String url, String json) throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        for (Map.Entry<String, String> header : HttpManager.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Response response = HttpManager.getClient().newCall(builder.build()).execute();
        try {
            assertTrue(url + " answered " + response.code(), response.isSuccessful());
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /** Starts the screen with the intent, as the app starts it, and lets its first frame run. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the screen that the activity (or the application) asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(from.getClass().getSimpleName() + " started no screen", started);
        assertTrue("started " + started.getComponent(), expected.getName().equals(started.getComponent().getClassName()));
        return open(expected, started);
    }

    /** Whether the screen shows the text in one of its text views. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Whether a text view under view shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

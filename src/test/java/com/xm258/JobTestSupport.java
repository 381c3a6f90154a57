package com.xm258;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xm258.application.AppManager;
import com.xm258.common.http.HttpCallBack;
import com.xm258.core.model.http.HttpManager;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.bean.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        await(what, 15000, condition);
    }

    /** As await, for at most millis (work that waits on the app's own pauses). */
    public static void await(String what, long millis, Condition condition) {
        long end = System.currentTimeMillis() + millis;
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
        // what an earlier test left under way runs out before this login
        settle();
        // a user that an earlier test left logged in (its logout failed) is logged out as the app does,
        // so that its user sync's increment times and user database are not this login's
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().clearLoginUser();
            AppManager.getInstance().resetOnLogout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        StubServers.reset();
        return login("admin", "secret");
    }

    /**
     * Logs in as that user through the data manager against the stand-in servers as they are (nothing
     * is reset), as the login screen does once a company is chosen.
     */
    public static User login(String username, String password) {
        UserManager.getInstance().saveLoginOption(UserLoginOptions.LOCAL.getCode());
        final AtomicReference<User> result = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        UserManager.getInstance().getUserDataManager().login(username, password, "1", new HttpCallBack<User>() {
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
     * Logs the app out as its logout does and in as that user of the same company (nothing is reset),
     * with its IM online, as the main screen brings it.
     */
    public static User switchUser(String username, String password) {
        settle();
        UserManager.getInstance().clearLoginUser();
        AppManager.getInstance().resetOnLogout();
        User user = login(username, password);
        com.xm258.im2.IMModel.getInstance().refreshConnection();
        await("IM login", () -> StubServers.im().onlineUsers().contains(user.getId()));
        return user;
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
     * Lets the requests that the screens still have under way come back (and the work that their
     * answers start), for at most a few seconds, so that no answer of one test reaches the next.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = HttpManager.getClient().dispatcher().runningCallsCount() == 0
                    && HttpManager.getClient().dispatcher().queuedCallsCount() == 0 && !working();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether another thread is still at work (such as a data manager's executor writing an answer
     * to the database before it posts to the main looper); threads that wait, sleep or block in the
     * JDK's native socket, selector and file calls are idle.
     */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = thread.getKey().getState();
            StackTraceElement[] stack = thread.getValue();
            if (thread.getKey() == Thread.currentThread() || stack.length == 0
                    || (state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED)) {
                continue;
            }
            String top = stack[0].getClassName();
            if (!stack[0].isNativeMethod() || !(top.startsWith("java.") || top.startsWith("sun.") || top.startsWith("jdk."))) {
                return true;
            }
        }
        return false;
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

    /** Stores a record on the stand-in server (url = a module host + path), as another user would; gives its id. */
    public static long postForId(String url, String json) throws Exception {
        String answer = post(url, json);
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
    }

    /** Stores a record on the stand-in server at the URL as a client with no login (no token) would. */
    public static void postWithoutLogin(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** The intent of the screen that the application was asked to start last. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen of a custom stage route, as the route's menu does. */
    @SuppressWarnings("unchecked")
    public static Activity openRoute(String route) {
        Class<? extends Activity> screen = CustomStageRoutes.getRouteActivities().get(route);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The first text view under the view that shows exactly the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that takes the clicks of the text that the view shows (the text view or a parent). */
    public static View clickableWithText(View view, String text) {
        View found = withText(view, text);
        assertNotNull("no view shows " + text, found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    /** The first shown view of the type under the view (the view itself included), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown edit text under the view, or null. */
    public static EditText firstEditText(View view) {
        return first(view, EditText.class);
    }

    /** Whether one of the list's rows, as its adapter binds it, shows the text. */
    @SuppressWarnings("unchecked")
    public static boolean rowShows(RecyclerView rows, String text) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (shows(holder.itemView, text)) {
                return true;
            }
        }
        return false;
    }

    /** Lays the view out on a screen of 480 x 1600, so that a list binds and attaches its rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** Runs the user part's increments (the company's users and departments), as the app does after login. */
    public static void syncUsers() {
        final AtomicBoolean synced = new AtomicBoolean();
        UserManager.getInstance().increment(() -> synced.set(true));
        await("user increments", synced::get);
    }
}

package com.xm258.workspace.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.xm258.common.http.HttpCallBack;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import stubserver.StubServers;

/**
 * The state the attendance and track screens start from: the stand-in servers run and a user of
 * the loopback environment is logged in, as after the login screen.
 */
public final class AttendanceTestSupport {

    private AttendanceTestSupport() {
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

    public static void login() {
        StubServers.start();
        UserManager.getInstance().saveLoginOption(UserLoginOptions.LOCAL.getCode());
        final AtomicReference<Object> result = new AtomicReference<>();
        UserManager.getInstance().getUserDataManager().login("demo", "demo", "1", new HttpCallBack<User>() {
            @Override
            public void onError(Call call, Exception e) {
                result.set(e);
            }

            @Override
            public void onResponse(User user) {
                result.set(user);
            }
        });
        await("login", () -> result.get() != null);
        assertTrue("login failed: " + result.get(), result.get() instanceof User);

        // the stand-in's user list has no leader and departed flags, which the company's user list
        // gives every user and the avatar views read: the logged-in user is neither
        final AtomicReference<DBUserInfo> me = new AtomicReference<>();
        final long uid = UserManager.getInstance().getUserId();
        UserManager.getInstance().getUserDataManager().getUserInfo(uid, me::set);
        await("the user's info", () -> me.get() != null);
        if (me.get().getIs_leader() == null || me.get().getIs_delete() == null) {
            me.get().setIs_leader(0);
            me.get().setIs_delete(0);
            UserManager.getInstance().getUserDataManager().getUserDatabaseManager().getDaoSession().getDBUserInfoDao()
                    .insertOrReplace(me.get());
        }
    }

    /** What another client (the server's own data) puts on the stand-in under an attendance path. */
    public static void put(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AttendanceHelper.getAttendanceDir() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** What the app sent to this path of the attendance module, one parameter object a request. */
    public static List<JsonObject> received(String path) {
        return receivedAt(AttendanceHelper.getAttendanceDir() + path);
    }

    /** What the app sent to this URL of the stand-in server. */
    public static List<JsonObject> receivedAt(String url) {
        return StubServers.http().received(url.substring(url.indexOf('/', url.indexOf("//") + 2)));
    }

    /** Whether the app sent a request to this path of the attendance module. */
    public static boolean sent(String path) {
        return !received(path).isEmpty();
    }
}

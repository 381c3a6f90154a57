package com.xm258.drp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.common.http.HttpCallBack;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.bean.User;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import stubserver.StubServers;

/**
 * The state the DRP and product screens start from: the stand-in servers run and a user of the
 * loopback environment is logged in, as after the login screen.
 */
public final class DrpTestSupport {

    private DrpTestSupport() {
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
    }

    /** Whether a text view under view shows text. */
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

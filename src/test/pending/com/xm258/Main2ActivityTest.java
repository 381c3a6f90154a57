package com.xm258;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.xm258.common.http.HttpCallBack;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import stubserver.StubServers;

/**
 * The main screen after a login against the stand-in server: a tab per TabHostOptions entry,
 * each tab's fragment made when it is chosen, and the red dot of the message tab following its
 * count.
 */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /** The login user stays in UserManager's memory: the tests after this one start logged out. */
    @After
    public void logOut() {
        UserManager.getInstance().clearLoginUser();
    }

    @Test
    public void showsTheTabsAndTheirFragments() {
        login();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle(500);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(TabHostOptions.values().length, tabs.getTabWidget().getChildCount());
        for (TabHostOptions option : TabHostOptions.values()) {
            View tab = tabs.getTabWidget().getChildAt(option.getCode());
            assertEquals(option.getName(), ((TextView) tab.findViewById(R.id.tab_text_view)).getText().toString());
        }
        assertEquals(TabHostOptions.TAB_WORK.getName(), tabs.getCurrentTabTag());
        for (TabHostOptions option : TabHostOptions.values()) {
            tabs.setCurrentTabByTag(option.getName());
            idle(100);
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(option.getName());
            assertNotNull(option.getName(), fragment);
            assertTrue(option.getTClass().isInstance(fragment));
        }

        View messageDot = tabs.getTabWidget().getChildAt(TabHostOptions.TAB_MESSAGE.getCode()).findViewById(R.id.tab_reddot);
        main.updateTotalBadge(0, 3);
        assertEquals(View.VISIBLE, messageDot.getVisibility());
        main.updateTotalBadge(0, 0);
        assertEquals(View.GONE, messageDot.getVisibility());
    }

    private static void login() {
        StubServers.start();
        UserManager.getInstance().saveLoginOption(UserLoginOptions.LOCAL.getCode());
        final AtomicReference<Object> result = new AtomicReference<>();
        UserManager.getInstance().getUserDataManager().login("admin", "secret", "1", new HttpCallBack<User>() {
            @Override
            public void onError(Call call, Exception e) {
                result.set(e);
            }

            @Override
            public void onResponse(User user) {
                result.set(user);
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while ((result.get() == null || !UserManager.getInstance().isLogin()) && System.currentTimeMillis() < end) {
            idle(10);
        }
        assertTrue("login: " + result.get(), result.get() instanceof User);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

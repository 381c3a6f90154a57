package com.xm258.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xm258.Main2Activity;
import com.xm258.splash.controller.activity.SplashActivity;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.LoginActivity;
import com.xm258.user.model.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The login user stays in UserManager's memory: the tests after this one start logged out. */
    @After
    public void logOut() {
        UserManager.getInstance().clearLoginUser();
    }

    @Test
    public void goesToLoginWithoutAUserAndToTheMainScreenWithOne() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        User user = new User();
        user.setId("1");
        user.setCompanyId("1");
        user.setToken("token");
        UserManager.getInstance().updateSpForLoginUser(user);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Main2Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashWithinASecondOpensNoScreen() {
        // not made visible: that runs the 2 s fade-in, and with it the clock
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}

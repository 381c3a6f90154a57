package com.xm258.application.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.user.controller.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountCompatActivityTest {

    @Test
    public void tellsWhyTheSessionEndedAndGoesBackToLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountCompatActivity.class)
                .putExtra("TAG", "您的账号已在其他设备登录");
        AccountCompatActivity screen = Robolectric.buildActivity(AccountCompatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG");
        assertEquals("您的账号已在其他设备登录",
                ((TextView) dialog.getView().findViewById(R.id.tv_account_message)).getText().toString());
        dialog.getView().findViewById(R.id.tv_account_confirm).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}

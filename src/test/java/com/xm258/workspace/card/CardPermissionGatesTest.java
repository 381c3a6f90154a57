package com.xm258.workspace.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.general.GeneralManager;
import com.xm258.general.model.UserConfigDataManager;
import com.xm258.user.UserManager;
import com.xm258.workspace.card.controller.activity.CardMessageSettingActivity;
import com.xm258.workspace.card.controller.activity.CardMyProductMainActivity;
import com.xm258.workspace.card.controller.activity.MyCardActivity;
import com.xm258.workspace.card.controller.activity.PermissionCardMessageSettingActivity;
import com.xm258.workspace.card.controller.activity.PermissionCardMyProductMainActivity;
import com.xm258.workspace.card.controller.activity.PermissionMyCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The workspace routes card.businesscard, card.myproduct and card.message open a gate: a user whose
 * company gives them a card goes on to the screen (with the route's title), any other sees the empty
 * "我的名片" page.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPermissionGatesTest {

    @Before
    public void logIn() {
        JobTestSupport.login();
    }

    @After
    public void logOut() {
        JobTestSupport.logout();
    }

    /** The company's admin gives the user a card or not; the app fetches the user's config as at its start. */
    private static void hasCard(boolean hasCard) throws Exception {
        JobTestSupport.post(UserManager.getInstance().getHttpApi() + "/Department/UserConfig", "{\"has_card\":" + hasCard + "}");
        GeneralManager.getInstance().refresh();
        JobTestSupport.await("the user's config", () -> UserConfigDataManager.getInstance().getUserConfigCache().getUserConfigData() != null
                && UserConfigDataManager.getInstance().getUserConfigCache().getUserConfigData().isHas_card() == hasCard);
    }

    private static void goesOn(Class<? extends Activity> gate, Class<? extends Activity> target) throws Exception {
        hasCard(true);
        Intent intent = new Intent().putExtra(BasicBarActivity.sIntentTitleKey, "名片");
        Activity activity = Robolectric.buildActivity(gate, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertEquals("名片", next.getStringExtra(BasicBarActivity.sIntentTitleKey));
        assertTrue(activity.isFinishing());
    }

    private static void staysEmpty(Class<? extends Activity> gate) throws Exception {
        hasCard(false);
        Activity activity = Robolectric.buildActivity(gate).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void myCardGate() throws Exception {
        goesOn(PermissionMyCardActivity.class, MyCardActivity.class);
        staysEmpty(PermissionMyCardActivity.class);
    }

    @Test
    public void myProductGate() throws Exception {
        goesOn(PermissionCardMyProductMainActivity.class, CardMyProductMainActivity.class);
        staysEmpty(PermissionCardMyProductMainActivity.class);
    }

    @Test
    public void messageSettingGate() throws Exception {
        goesOn(PermissionCardMessageSettingActivity.class, CardMessageSettingActivity.class);
        staysEmpty(PermissionCardMessageSettingActivity.class);
    }
}

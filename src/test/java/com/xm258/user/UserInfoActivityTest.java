package com.xm258.user;

import static com.xm258.JobTestSupport.await;
import static com.xm258.user.UserTestSupport.LI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.user.controller.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A colleague's card, opened as the contact lists open it, from what the stand-in server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        UserTestSupport.loginWithOrganisation();
    }

    @After
    public void tearDown() {
        UserManager.clearInstance();
    }

    @Test
    public void cardShowsTheColleagueAndTheirLeader() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.doStartActivity(host, String.valueOf(LI));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();

        TextView name = (TextView) activity.findViewById(R.id.tv_user_name);
        await("name", () -> "李四".equals(name.getText().toString()));
        assertEquals("工程师", ((TextView) activity.findViewById(R.id.tv_user_job)).getText().toString());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.phone_list_layout)).getChildCount());
        TextView leader = (TextView) activity.findViewById(R.id.leader);
        await("leader", () -> leader.getText().toString().contains("张三"));
    }

    @Test
    public void loadedCardLeavesNoLoadingOverIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.doStartActivity(host, String.valueOf(LI));
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_user_name);
        await("name", () -> "李四".equals(name.getText().toString()));
        JobTestSupport.settle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading != null && loading.isShowing());
    }

    @Test
    public void ownCardShowsTheLoginUser() {
        // 我 -> the user's header opens the card of the login user, as the user list of the company holds it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.doStartActivity(host, com.xm258.more.util.MoreUtils.getUserId());
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // the whole card is bound: the title comes after the name and the sex
        TextView title = (TextView) activity.findViewById(R.id.tv_user_job);
        await("title", () -> "admin".equals(title.getText().toString()));
        assertEquals("admin", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
    }
}

package com.xm258.workspace;

import static com.xm258.JobTestSupport.clickableWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.drp.controller.ui.activity.drpmain.DRPMainActivity;
import com.xm258.workspace.attendance.controller.activity.AttendanceMainActivity;
import com.xm258.workspace.clouddisk.controller.activity.CloudDiskActivity;
import com.xm258.workspace.report.controller.activity.RuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;

/**
 * The pages that the login's settings name (other_config): the attendance and cloud disk rules and
 * the DRP home open on the stand-in server's addresses, with the user's token where the screen adds it.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesPagesJobsTest {

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
        JobTestSupport.logout();
    }

    private static void onServer(String url) {
        assertTrue(url, url != null && url.startsWith(StubServers.http().getBaseUrl()));
    }

    @Test
    public void theAttendanceRulesOpenTheServersPage() {
        Activity main = Robolectric.buildActivity(AttendanceMainActivity.class).setup().get();
        clickableWithText(main.getWindow().getDecorView(), "规则").performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), started.getComponent().getClassName());
        onServer(started.getStringExtra("url"));
    }

    @Test
    public void theCloudDiskHelpOpensTheServersPage() {
        CloudDiskActivity disk = Robolectric.buildActivity(CloudDiskActivity.class, new Intent().putExtra("title", "云盘")).setup().get();
        shadowOf(disk).clickMenuItem(R.id.action_help);
        onServer(shadowOf(disk).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theDrpHomeLoadsTheServersPage() {
        DRPMainActivity home = Robolectric.buildActivity(DRPMainActivity.class).setup().get();
        onServer(shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

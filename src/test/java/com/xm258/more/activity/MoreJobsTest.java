package com.xm258.more.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServers;

/**
 * The "more" screens of a logged-in user: about (version, the service agreement), the security
 * settings and the mobile number change, which asks the account server for a code.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
        JobTestSupport.logout();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheServiceAgreement() throws Exception {
        AboutActivity about = open(AboutActivity.class, intent(AboutActivity.class));
        // the release that the manifest names
        assertEquals("3.8.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        assertEquals(2, ((ListView) about.findViewById(R.id.lv_mine_set_about)).getAdapter().getCount());
        about.findViewById(R.id.tv_server).performClick();
        next(about, ServiceActivity.class);
    }

    @Test
    public void theServiceAgreementLoadsItsPage() {
        ServiceActivity service = open(ServiceActivity.class, intent(ServiceActivity.class));
        WebView web = (WebView) service.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("privacy"));
    }

    @Test
    public void theSecuritySettingsOpenTheMobileNumberChange() {
        SecuritySetActivity security = open(SecuritySetActivity.class, intent(SecuritySetActivity.class));
        ListView rows = (ListView) security.findViewById(R.id.lv_mine_securityset);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        next(security, MobileNumberChangeActivity.class);
    }

    private static List<JsonObject> sent(String path) {
        List<JsonObject> all = new ArrayList<>(StubServers.http().received(path));
        all.addAll(StubServers.http().received("/" + path));
        return all;
    }

    @Test
    public void theMobileNumberChangeAsksForACodeAndSendsTheNewNumber() {
        ActivityController<MobileNumberChangeActivity> screen =
                Robolectric.buildActivity(MobileNumberChangeActivity.class, intent(MobileNumberChangeActivity.class)).setup();
        MobileNumberChangeActivity change = screen.get();
        ((EditText) change.findViewById(R.id.et_mobile_number)).setText("13900000088");
        change.findViewById(R.id.verification_code).performClick();
        await("the code asked for", () -> !sent("/account/sms/changeaccount").isEmpty());
        assertEquals("13900000088", sent("/account/sms/changeaccount").get(0).get("mobile").getAsString());
        // leaving the screen stops the code's countdown, whose ticks would otherwise reach later tests
        screen.pause().stop().destroy();
    }

    @Test
    public void noCodeIsAskedForWithoutANumber() throws Exception {
        MobileNumberChangeActivity change = open(MobileNumberChangeActivity.class, intent(MobileNumberChangeActivity.class));
        change.findViewById(R.id.verification_code).performClick();
        change.findViewById(R.id.btn_mobile_confirm).performClick();
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(sent("/account/sms/changeaccount").isEmpty());
        assertTrue(sent("/account/mobile").isEmpty());
    }
}

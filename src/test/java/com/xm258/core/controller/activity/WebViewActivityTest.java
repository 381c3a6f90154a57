package com.xm258.core.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.user.controller.activity.LoginActivity;
import com.xm258.user.controller.activity.UserPermissionActivity;
import com.xm258.utils.CommonUtils;
import com.xm258.webviewplugin.JsBridge;
import com.xm258.workspace.datacenter.activity.CustomPickerTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** The login screen's 注册体验 page. */
    private static WebViewActivity openTrialPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_trial_experience).performClick();
        return JobTestSupport.next(login, WebViewActivity.class);
    }

    @Test
    public void showsThePageOfItsAddressUnderItsTitle() {
        WebViewActivity screen = openTrialPage();
        assertEquals("注册体验", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        WebView page = (WebView) screen.findViewById(R.id.webView);
        assertEquals("https://w.app.example/register", shadowOf(page).getLastLoadedUrl());
        assertEquals("android", shadowOf(page).getLastAdditionalHttpHeaders().get("sz-platform"));
    }

    /** The page asks for one day (native.pickDate); the day picked reaches its callback as its date. */
    @Test
    public void aDayPickedForThePageReachesItAsItsDate() {
        WebViewActivity screen = openTrialPage();
        WebView page = (WebView) screen.findViewById(R.id.webView);
        ((JsBridge) shadowOf(page).getJavascriptInterface("native")).pickDate(
                "{\"callback\":\"picked\",\"params\":{\"isRange\":0,\"dateType\":0,\"selected\":{\"date\":0}}}");
        CustomPickerTimeActivity picker = JobTestSupport.next(screen, CustomPickerTimeActivity.class);
        picker.findViewById(R.id.tv_begin_time).performClick();
        // the wheels start at today
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        JobTestSupport.clickableWithText(picker.getWindow().getDecorView(), "确定").performClick();

        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"date\":" + CommonUtils.getDayStartMillis(System.currentTimeMillis())));
        assertFalse(script, script.contains("\"end\""));
    }

    /** The page asks for colleagues with none chosen yet (native.pickUser without selected): the picker opens. */
    @Test
    public void colleaguesAskedForWithNoneChosenOpenThePicker() {
        WebViewActivity screen = openTrialPage();
        WebView page = (WebView) screen.findViewById(R.id.webView);
        ((JsBridge) shadowOf(page).getJavascriptInterface("native")).pickUser(
                "{\"callback\":\"picked\",\"params\":{\"source\":1,\"isMultiple\":1,\"permissionModule\":0}}");
        assertEquals(UserPermissionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page asks for colleagues without naming a permission module (native.pickUser without permissionModule): the picker opens. */
    @Test
    public void colleaguesAskedForWithoutAPermissionModuleOpenThePicker() {
        WebViewActivity screen = openTrialPage();
        WebView page = (WebView) screen.findViewById(R.id.webView);
        ((JsBridge) shadowOf(page).getJavascriptInterface("native")).pickUser(
                "{\"callback\":\"picked\",\"params\":{\"source\":1,\"isMultiple\":1}}");
        assertEquals(UserPermissionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A link of the page to its own site opens once, with the user's headers; one to another site opens without them. */
    @Test
    public void aLinkOpensOnceAndTakesTheUsersHeadersOnlyToThePagesOwnSite() {
        WebView page = (WebView) openTrialPage().findViewById(R.id.webView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page, "https://w.app.example/terms"));
        assertEquals("https://w.app.example/terms", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("sz-authorization"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://news.example.org/a"));
        assertEquals("https://news.example.org/a", shadowOf(page).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertTrue(headers == null || !headers.containsKey("sz-authorization"));
    }
}

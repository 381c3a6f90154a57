package com.xm258.workspace.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.workspace.card.controller.activity.CardDataWebViewActivity;
import com.xm258.workspace.card.controller.activity.CardMainActivity;
import com.xm258.workspace.card.controller.activity.SalesStaffActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import stubserver.StubServers;

/**
 * The card workbench (route card), the card statistics (card.statistics) and the sales adviser
 * (card.sales) are web pages at the addresses that the user's settings give.
 */
@RunWith(RobolectricTestRunner.class)
public class CardWebPagesTest {

    private User.Config pages;

    @Before
    public void logIn() {
        JobTestSupport.login();
        pages = UserManager.getInstance().getLoginUser().getOther_config();
    }

    @After
    public void logOut() {
        JobTestSupport.logout();
    }

    /** The page's address as the stand-in's login gives it: a page of that server. */
    private static String onServer(String url) {
        assertTrue(url, url != null && url.startsWith(StubServers.http().getBaseUrl()));
        return url;
    }

    @Test
    public void statisticsLoadTheDataPageWithTheAppHeaders() {
        CardDataWebViewActivity activity = Robolectric.buildActivity(CardDataWebViewActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        assertEquals(onServer(pages.getData_url_card_data()), web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertEquals("android", headers.get("sz-platform"));
        assertEquals("数据统计", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void cardWorkbenchShowsTheCardPageUnderItsMenuGrid() {
        CardMainActivity activity = Robolectric.buildActivity(CardMainActivity.class).setup().get();
        assertEquals(onServer(pages.getData_url_card()), shadowOf((WebView) activity.findViewById(R.id.card_webView)).getLastLoadedUrl());
        assertEquals("AI智能名片", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void salesAdviserShowsTheStaffPage() {
        SalesStaffActivity activity = Robolectric.buildActivity(SalesStaffActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        android.support.v4.app.Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(onServer(pages.getData_url_card_staff()), page.getArguments().getString("url"));
        assertEquals("销售参谋", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}

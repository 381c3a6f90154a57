package com.xm258.workspace.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.JSONUtils;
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

/**
 * The card workbench (route card), the card statistics (card.statistics) and the sales adviser
 * (card.sales) are web pages at the addresses that the user's settings give.
 */
@RunWith(RobolectricTestRunner.class)
public class CardWebPagesTest {

    private static final String DATA_URL = "http://127.0.0.1:9/card/data";
    private static final String STAFF_URL = "http://127.0.0.1:9/card/staff";
    private static final String CARD_URL = "http://127.0.0.1:9/card/home";

    @Before
    public void logIn() {
        User user = JSONUtils.fromJson("{\"id\":\"7\",\"company_id\":\"3\",\"other_config\":{\"data_url_card_data\":\"" + DATA_URL
                + "\",\"data_url_card_staff\":\"" + STAFF_URL + "\",\"data_url_card\":\"" + CARD_URL + "\"}}", User.class);
        UserManager.getInstance().updateSpForLoginUser(user);
    }

    @After
    public void logOut() {
        UserManager.getInstance().clearLoginUser();
    }

    @Test
    public void statisticsLoadTheDataPageWithTheAppHeaders() {
        CardDataWebViewActivity activity = Robolectric.buildActivity(CardDataWebViewActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        assertEquals(DATA_URL, web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertEquals("android", headers.get("sz-platform"));
        assertEquals("数据统计", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void cardWorkbenchShowsTheCardPageUnderItsMenuGrid() {
        CardMainActivity activity = Robolectric.buildActivity(CardMainActivity.class).setup().get();
        assertEquals(CARD_URL, shadowOf((WebView) activity.findViewById(R.id.card_webView)).getLastLoadedUrl());
        assertEquals("AI智能名片", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void salesAdviserShowsTheStaffPage() {
        SalesStaffActivity activity = Robolectric.buildActivity(SalesStaffActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        android.support.v4.app.Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(STAFF_URL, page.getArguments().getString("url"));
        assertEquals("销售参谋", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}

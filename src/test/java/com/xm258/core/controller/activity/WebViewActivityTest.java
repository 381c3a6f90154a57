package com.xm258.core.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.xm258.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsThePageOfItsAddressUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "用户反馈").putExtra("url", "http://127.0.0.1/feedback.html");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户反馈", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        WebView page = (WebView) screen.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/feedback.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("android", shadowOf(page).getLastAdditionalHttpHeaders().get("sz-platform"));
    }
}

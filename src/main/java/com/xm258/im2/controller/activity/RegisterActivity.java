/*
 * Opens a titled trial-registration screen and loads a fixed remote registration page into the
 * layout's WebView through WebViewBaseActivity.initWebView.
 */
package com.xm258.im2.controller.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;

public class RegisterActivity extends WebViewBaseActivity
{

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because initView looks up the WebView in the inflated
        // layout.
        initView();
    }

    private void initView() {
        setTitle("开通试用");
        webView = (WebView) findViewById(R.id.webView);
        initWebView(webView, null, "http://www.vendor.example/register.html");
    }

}

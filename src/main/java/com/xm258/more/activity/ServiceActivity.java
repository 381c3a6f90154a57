/*
 * Shows the service agreement page in a web view, adding the app type as a query parameter and
 * leaving loading to WebViewBaseActivity's initWebView, called with null as its second argument.
 */
package com.xm258.more.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.utils.AppConfig;

public class ServiceActivity extends WebViewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        setTitle("服务协议");
        initView();
    }

    private void initView() {
        WebView webView = (WebView) findViewById(R.id.webView);
        String url0 = "https://www.vendor.example/privacy.html?app_type=" + AppConfig.CacheDirUtils.appType;
        initWebView(webView, null, url0);
    }
}

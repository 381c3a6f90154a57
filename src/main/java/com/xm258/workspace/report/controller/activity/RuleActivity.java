package com.xm258.workspace.report.controller.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;

/**
 *
 * 规则页面
 */
public class RuleActivity extends WebViewBaseActivity {

    @Override
    protected Boolean urlLoading(String url) {
        return super.urlLoading(url);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        setTitle("规则");
        WebView webView = (WebView) findViewById(R.id.webview);
        initWebView(webView, findViewById(R.id.ll_net_error), getIntent().getStringExtra("url"));
    }

}

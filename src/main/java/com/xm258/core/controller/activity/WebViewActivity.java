/*
 * Shows one page given by a title and URL passed in the launching intent. Navigation to the start
 * URL's host is loaded with the app's authorization headers, and any other host is loaded plainly.
 */
package com.xm258.core.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.core.model.http.HttpManager;
import com.xm258.utils.AppConfig;

import java.util.HashMap;

public class WebViewActivity extends WebViewBaseActivity {

    private WebView webView;
    /**
     * 建议信息的模块
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide both the webView and the ll_net_error views used below.
        setContentView(R.layout.activity_feedback);
        String title = getIntent().getStringExtra("title");

        // An empty title is skipped, so the title set by WebViewBaseActivity from the page
        // applies.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }


        webView = (WebView) findViewById(R.id.webView);
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        webView.buildLayer();
        // initWebView loads the URL through urlLoading, so the first request already follows the
        // header rule below.
        initWebView(webView, findViewById(R.id.ll_net_error), getIntent().getStringExtra("url"));
    }

    /**
     * Hosts are compared case-insensitively. With a start URL on host A, a link on host A gets
     * getHeaders() and a link on host B loads without them. A URL with no host, or a missing start
     * URL, also loads plainly. Returning true tells the WebView the load has been issued here.
     */
    @Override
    protected Boolean urlLoading(String url) {
        String startUrl = getIntent().getStringExtra("url");
        String startHost = startUrl == null ? null : Uri.parse(startUrl).getHost();
        if (startHost != null && startHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
            webView.loadUrl(url, getHeaders());
        } else {
            webView.loadUrl(url);
        }
        return true;
    }

    /**
     * 获取header
     */
    private HashMap<String, String> getHeaders() {
        // Built fresh on each call, so the current authorization value and version from
        // HttpManager are used.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("sz-platform", "android");
        headers.put("sz-authorization", "acme " + HttpManager.getAuthorization());
        headers.put("sz-version", HttpManager.getHttpVersion());
        headers.put("source", AppConfig.CacheDirUtils.source);
        return headers;
    }
}

/*
 * Shows the card statistics web page from the current user's configured data URL, with a default
 * title when the intent gives none. Each navigation is routed through urlLoading. URLs on the same
 * scheme and host as the configured data URL are loaded with the app's platform, authorization,
 * version and source headers; all other URLs are loaded without them.
 */
package com.xm258.workspace.card.controller.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.core.model.http.HttpManager;
import com.xm258.utils.AppConfig;
import com.xm258.utils.CommonUtils;

import java.util.HashMap;

public class CardDataWebViewActivity extends WebViewBaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        String title = getIntent().getStringExtra(WebViewBaseActivity.sIntentTitleKey);
        this.setTitle(TextUtils.isEmpty(title) ? "数据统计" : title);

        webView = (WebView) findViewById(R.id.webView);
        // Turns on the drawing cache and builds the cache and layer before the page starts
        // loading.
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        webView.buildLayer();
        this.initWebView(webView, findViewById(R.id.ll_net_error),
                CommonUtils.getCurrentUser().getOther_config().getData_url_card_data());
    }

    @Override
    protected Boolean urlLoading(String url) {
        // Only the configured data host gets the authorization headers, so they are not sent to
        // other sites the page links to.
        if (isCardDataHost(url)) {
            webView.loadUrl(url, buildHeaders());
        } else {
            webView.loadUrl(url);
        }
        // True signals that this method has already loaded the URL itself.
        return Boolean.valueOf(true);
    }

    /**
     * Compares scheme and host case-insensitively; path, query and port are ignored. An empty URL
     * or empty config gives false, and so does an http URL when the configured data URL uses
     * https.
     */
    private boolean isCardDataHost(String url) {
        String dataUrl = CommonUtils.getCurrentUser().getOther_config().getData_url_card_data();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dataUrl)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(dataUrl);
        String baseHost = base.getHost();
        String baseScheme = base.getScheme();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost())
                && baseScheme != null && baseScheme.equalsIgnoreCase(target.getScheme());
    }

    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("sz-platform", "android");
        // The authorization value is the fixed prefix followed by the current HttpManager token.
        headers.put("sz-authorization", "exampleauth " + HttpManager.getAuthorization());
        headers.put("sz-version", HttpManager.getHttpVersion());
        headers.put("source", AppConfig.CacheDirUtils.source);
        return headers;
    }
}

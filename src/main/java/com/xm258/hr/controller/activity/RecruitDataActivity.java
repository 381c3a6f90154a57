/*
 * Shows the recruitment statistics page in a web view. The page URL comes from the logged-in
 * user's configuration. onCreate sets the layout and title, then hands the web view, the network
 * error view and the URL to the base class to load.
 */
package com.xm258.hr.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.user.UserManager;

public class RecruitDataActivity extends WebViewBaseActivity {
    @Override
    protected Boolean urlLoading(String url) {
        // Adds nothing to the base class's URL handling.
        return super.urlLoading(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);

        this.setTitle("数据统计");


        WebView mWebView = (WebView) findViewById(R.id.webview);
        View netErrorView = findViewById(R.id.ll_net_error);
        // Needs a logged-in user with other_config present, since the chain reads the URL from
        // them without checks.
        this.initWebView(mWebView, netErrorView, UserManager.getInstance().getLoginUser().getOther_config().getData_url_recruit());

    }
}

/*
 * Shows the application-type list as a web page loaded from the rule URL in the logged-in user's
 * config. Each link the page tries to load is first offered to the menu navigation manager. If the
 * link opens a native module, the web view is told the load is handled; otherwise the base
 * activity decides.
 */
package com.xm258.workspace.oa.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.user.UserManager;

public class ApprovalAllTypeActivity extends WebViewBaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, ApprovalAllTypeActivity.class));
    }

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_all_type);
        setTitle("申请类型");
        // Binding must follow setContentView, because the generated binding looks up the web view
        // in the inflated layout.
        ButterKnife.bind(this);

        initWebView(webView, null, UserManager.getInstance().getLoginUser().getOther_config().getRule_url_approve());
    }

    @Override
    protected Boolean urlLoading(String url) {
        return MenuNavigationManager.getInstance().tryOpenModule(this, "", url, null) ? Boolean.TRUE : super.urlLoading(url);
    }
}

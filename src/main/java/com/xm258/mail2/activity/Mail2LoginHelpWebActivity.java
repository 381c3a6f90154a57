/*
 * Shows a login help page for the mail provider of the account passed in, with a title button that
 * switches to manual server setup. The page URL comes from StorageUtil, based on the address
 * suffix, and is loaded through the base activity's initWebView.
 */
package com.xm258.mail2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.mail2.utils.MailCheckUtil;
import com.xm258.mail2.utils.StorageUtil;

public class Mail2LoginHelpWebActivity extends WebViewBaseActivity {

    private DBAccount account;
    private WebView webView;

    public static void start(Context context, DBAccount account) {
        Intent intent = new Intent(context, Mail2LoginHelpWebActivity.class);
        intent.putExtra(DBAccount.class.getName(), account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = (DBAccount) getIntent().getSerializableExtra(DBAccount.class.getName());
        setContentView(R.layout.activity_mail2_commonweb);
        initTitle();
        bindViews();
        getMailPrompt();
    }

    private void initTitle() {
        setTitle("登录帮助");
        addRightItemText("手动设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens manual setup with the same account and the 登录 action, then finishes so
                // this page is removed from the back stack.
                Mail2ConfigActivity.start(Mail2LoginHelpWebActivity.this, account, "登录");
                finish();
            }
        });
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.webview);
    }

    private void getMailPrompt() {
        // When no account was passed, an empty username is used instead of dereferencing null.
        String url = StorageUtil.getMailAccountPrompt(MailCheckUtil.getMailSuffix(account != null ? account.getUsername() : ""));
        initWebView(webView, null, url);
    }
}

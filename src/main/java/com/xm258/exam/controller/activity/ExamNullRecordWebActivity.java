/*
 * Opens a web page for one exam record. The page address is built from the logged-in user's
 * configuration and the record id passed in through the intent.
 */
package com.xm258.exam.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.user.UserManager;

public class ExamNullRecordWebActivity extends WebViewBaseActivity {

    /**
     * Helper that puts the record id under "record_id", the same key loadRecord reads back.
     */
    public static void open(Context context, String recordId) {
        Intent intent = new Intent(context, ExamNullRecordWebActivity.class);
        intent.putExtra("record_id", recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_web);
        loadRecord();
    }

    private void loadRecord() {
        setTitle("考试详情");
        String recordId = getIntent().getStringExtra("record_id");
        WebView webView = (WebView) findViewById(R.id.webView);
        // The URL is built by the login user's other_config from the record id. Null is passed as
        // initWebView's second argument.
        initWebView(webView, null, UserManager.getInstance().getLoginUser().getOther_config().getHr_url_nullrecord(recordId));
    }
}

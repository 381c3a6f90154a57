/*
 * Shows an exam in a web view, titled from the "title" extra, loading the URL that the logged-in
 * user's config builds from the "exam_id" extra.
 */
package com.xm258.exam.controller.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.user.UserManager;

/**
 * Description: 考试入口
 */
public class ExamQuestionWebActivity extends WebViewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_web);
        loadWebPage();
    }

    private void loadWebPage(){
        this.setTitle(this.getIntent().getStringExtra("title"));

        String qidStr=this.getIntent().getStringExtra("exam_id");
        // The layout is set in onCreate before this runs, so R.id.webView can be found here.
        WebView webView=(WebView)this.findViewById(R.id.webView);
        this.initWebView(webView,null, UserManager.getInstance()
                .getLoginUser().getOther_config().getHr_url_question(qidStr));
    }
}

/*
 * Shows one exam record in a web view. start builds the launching intent with the record id as a
 * string extra. onCreate sets the layout first and then loads the URL that the logged-in user's
 * config builds from that id.
 */
package com.xm258.exam.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.user.UserManager;

public class ExamRecordWebActivity extends WebViewBaseActivity {

    /**
     * Callers pass the id as a string; ExamResultActivity converts its numeric id with
     * String.valueOf before putting the same extra.
     */
    public static void start(Context ctx,String  recordId){
        Intent intent = new Intent(ctx, ExamRecordWebActivity.class);
        intent.putExtra("record_id", recordId);

        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_web);
        loadRecordPage();
    }

    private void loadRecordPage(){
        setTitle("考试详情");

        String idString=getIntent().getStringExtra("record_id");
        WebView webView=(WebView)this.findViewById(R.id.webView);
        this.initWebView(webView,null, UserManager.getInstance()
                .getLoginUser().getOther_config().getHr_url_record(idString));
    }
}

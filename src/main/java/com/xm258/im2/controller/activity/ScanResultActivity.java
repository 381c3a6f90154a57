/*
 * Shows a scanned text result. start() packs the text into an intent under "result_scan". onCreate
 * inflates the layout, binds tvResult with ButterKnife and puts the text into it.
 */
package com.xm258.im2.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;

public class ScanResultActivity extends BasicBarActivity {

    public static void start(Context context, String result) {
        Intent scanResultIntent = new Intent(context, ScanResultActivity.class);
        scanResultIntent.putExtra("result_scan", result);
        context.startActivity(scanResultIntent);
    }

    /**
     * Filled in by ScanResultActivity_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.tv_scan_result)
    TextView tvResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_scan_result);
        // Must come after setContentView so the bound view exists, and before initView, which
        // writes to tvResult.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        setTitle("扫描结果");
        String scanResult = getIntent().getStringExtra("result_scan");
        // A null or empty result leaves the text view as the layout defines it.
        if (!TextUtils.isEmpty(scanResult)) {
            tvResult.setText(scanResult);
        }
    }
}

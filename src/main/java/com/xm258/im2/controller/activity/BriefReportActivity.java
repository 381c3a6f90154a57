/*
 * Lists brief data reports by placing a SecretaryFragment backed by a BriefReportFetcher. On
 * creation it asks IMBriefReportManager for the latest incremental data while a loading indicator
 * is shown. A title-bar action opens the unread-only list.
 */
package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.fragment.SecretaryFragment;
import com.xm258.im2.controller.load.dataFetcher.BriefReportFetcher;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.socket.IMBriefReportManager;
import com.telnozo.log.Logger;

public class BriefReportActivity extends BasicBarActivity{
    private SecretaryFragment secretaryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_boradcat);
        initTitleBar();

        fetchIncrementalData();
    }

    private void initTitleBar() {
        // The fragment is attached from inside the title setup, so it is in place before the
        // incremental fetch starts in onCreate.
        attachFragment();
        setTitle("数据简报");
        addRightItemText("只看未读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BriefReportActivity.this, BriefReportUnreadActivity.class);
                startActivity(intent);
            }
        });
    }


    private void attachFragment(){
        BriefReportFetcher dataFetcher = new BriefReportFetcher();
        // The fetcher keeps its default mReadType here, while the unread screen sets it to 0.
        secretaryFragment = new SecretaryFragment(dataFetcher);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_id, secretaryFragment).commit();
    }

    private void fetchIncrementalData(){
        this.showLoading();
        Logger.d("拉取增量.......");
        // Both outcomes only hide the indicator. No data is passed back and the error text is
        // ignored, so showing any new data is left to the fragment and fetcher.
        IMBriefReportManager.getInstance().getLastIncrementData(new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
            }
        });
    }

}

/*
 * Unread-only variant of the brief report list. It builds the same fragment with a fetcher whose
 * mReadType is set to 0 and adds a title-bar action that marks every shown item as read.
 */
package com.xm258.im2.controller.activity;

import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.fragment.SecretaryFragment;
import com.xm258.im2.controller.load.dataFetcher.BriefReportFetcher;

public class BriefReportUnreadActivity extends BasicBarActivity {

    private SecretaryFragment secretaryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_boradcat);
        initTitleBar();
        attachFragment();
    }

    private void initTitleBar() {
        setTitle("未读");
        addRightItemText("全标已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // secretaryFragment is assigned by attachFragment after this listener is created,
                // but before any tap can happen.
                secretaryFragment.markAllRead();
            }
        });
    }

    private void attachFragment() {
        BriefReportFetcher dataFetcher = new BriefReportFetcher();
        // Must be set before the fragment is constructed, because the fragment receives this
        // fetcher instance.
        dataFetcher.mReadType = 0;
        secretaryFragment = new SecretaryFragment(dataFetcher);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_id, secretaryFragment).commit();
    }
}

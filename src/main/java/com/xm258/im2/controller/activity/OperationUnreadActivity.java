/*
 * Shows only unread news items, using a SecretaryFragment with an OperationFetcher whose read type
 * is set to 0. A toolbar button asks the fragment to mark every item as read. setupToolbar runs
 * before initFragment, but the button's listener reads the fragment field only when clicked, which
 * is after onCreate has assigned it.
 */
package com.xm258.im2.controller.activity;

import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.fragment.SecretaryFragment;
import com.xm258.im2.controller.load.dataFetcher.OperationFetcher;
import com.xm258.im2.controller.load.dataFetcher.SecretaryFetcher;

public class OperationUnreadActivity extends BasicBarActivity {

    private SecretaryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_boradcat);
        setupToolbar();
        initFragment();
    }

    private void setupToolbar() {
        setTitle("未读");
        addRightItemText("全标已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.markAllRead();
            }
        });
    }

    private void initFragment() {
        // Declared as SecretaryFetcher so the read-type field can be set before the fragment is
        // given the fetcher.
        SecretaryFetcher secretaryFetcher = new OperationFetcher();
        // unread items only
        secretaryFetcher.mReadType = 0;
        fragment = new SecretaryFragment(secretaryFetcher);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container_id, fragment)
                .commit();
    }
}

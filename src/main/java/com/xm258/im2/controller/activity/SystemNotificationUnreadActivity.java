/*
 * Lists only unread notifications for the module type in the "moduleType" extra, 0 when absent,
 * and offers a toolbar action that marks all of them read.
 */
package com.xm258.im2.controller.activity;

import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.fragment.IMNotifyDataFragment;
import com.xm258.im2.controller.fragment.SecretaryFragment;
import com.xm258.im2.controller.load.dataFetcher.NotifyFetcher;
import com.xm258.im2.controller.load.dataFetcher.SecretaryFetcher;

public class SystemNotificationUnreadActivity extends BasicBarActivity {
    /**
     * Declared as SecretaryFragment but assigned an IMNotifyDataFragment in initFragment.
     */
    private SecretaryFragment notifyFragment;
    private Integer moduleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_boradcat);
        moduleType = getIntent().getIntExtra("moduleType",0);
        initToolbar();
        initFragment();
    }

    private void initToolbar(){
        setTitle("未读");
        addRightItemText("全标已读",new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // notifyFragment is assigned in initFragment, which runs after initToolbar, but it
                // is set before any click can arrive.
                notifyFragment.markAllRead();
            }
        });
    }

    private void initFragment(){
        SecretaryFetcher secretaryFetcher = new NotifyFetcher();
        secretaryFetcher.mModuleType = moduleType;
        // 只拉取未读
        secretaryFetcher.mReadType = 0;
        notifyFragment = new IMNotifyDataFragment(secretaryFetcher);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_id, notifyFragment)
                .commit();
    }
}

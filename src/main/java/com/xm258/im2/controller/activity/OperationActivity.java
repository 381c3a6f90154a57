/*
 * Shows the company news feed inside a SecretaryFragment backed by an OperationFetcher. The title
 * is the company short name from resources followed by a fixed suffix. A toolbar button opens
 * OperationUnreadActivity. On creation, the screen asks IMOperateManager for the latest
 * incremental data and shows a loading indicator while it waits.
 */
package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.fragment.SecretaryFragment;
import com.xm258.im2.controller.load.dataFetcher.OperationFetcher;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.socket.IMOperateManager;
import com.telnozo.log.Logger;

public class OperationActivity extends BasicBarActivity {

    private SecretaryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_boradcat);
        setupToolbar();
        fetchIncrementData();
    }

    private void setupToolbar(){
        // The fragment is attached before the title and button are set, all inside the toolbar
        // setup.
        initFragment();
        setTitle(getResources().getString(R.string.company_name_simple)+"资讯");
        addRightItemText("只看未读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OperationActivity.this, OperationUnreadActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initFragment() {
        OperationFetcher secretaryFetcher = new OperationFetcher();
        fragment = new SecretaryFragment(secretaryFetcher);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container_id, fragment)
                .commit();
    }

    private void fetchIncrementData() {
        showLoading();
        Logger.d("拉取增量.......");
        // Success and error are handled the same way: both just hide the loader. Neither callback
        // gets data back or updates the fragment directly.
        IMOperateManager.getInstance().getLastIncrementData(new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
            }

            @Override
            public void onError(String message) {
                dismissLoading();
            }
        });
    }
}

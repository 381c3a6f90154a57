/*
 * Hosts the company broadcast screen. On creation it clears the broadcast conversation's badge,
 * places a BroadcastFragment in the container, and adds a publish action whose visibility is set
 * by an asynchronous permission check.
 */
package com.xm258.workspace.broadcast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.activity.ReleaseBoardCastActivity;
import com.xm258.im2.model.IMDataManager;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.util.PermissionModuleIds;
import com.xm258.workspace.broadcast.fragment.BroadcastFragment;

public class CompanyBroadCastActivity extends BasicBarActivity {

    private View publishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_boradcat);

        clearBadge();
        initView();

    }

    private void initView() {
        BroadcastFragment fragment = new BroadcastFragment();
        // Using replace rather than add means a recreated activity swaps in the new fragment
        // instead of stacking it over a restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_id, fragment).commit();
        setTitle("广播通知");
        // The button is kept in a field so the permission callback can later show or hide it;
        // tapping it opens the broadcast release screen.
        publishButton = addRightItemText("发广播" , view -> startActivity(new Intent(CompanyBroadCastActivity.this, ReleaseBoardCastActivity.class)));
        checkPublishPermission();
    }


    private void checkPublishPermission() {
        PermissionDataManager.getInstance().hasOperationPermissionForId(PermissionModuleIds.CODE_1000, new DMListener<Integer>() {
            @Override
            public void onFinish(Integer response) {
                onPermissionResult(response);
            }

            protected void onPermissionResult(Integer response) {
                // Only the exact allow value shows the publish button; any other result hides it.
                if(response.equals(PermissionDataManager.sPermissionAllow)){
                    publishButton.setVisibility(View.VISIBLE);
                }else{
                    publishButton.setVisibility(View.GONE);
                }
            }
        });
    }


    private void clearBadge() {
        // Clears the unread badge of the conversation keyed by this fixed id each time the screen
        // is created.
        IMDataManager.getInstance().getChatManager().clearConBadge("24");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

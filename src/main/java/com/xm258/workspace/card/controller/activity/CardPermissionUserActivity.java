/*
 * Opens the card detail screen for the user id passed in "idIntentKey" and then closes itself, so
 * it never stays on screen. A positive id triggers a user fetch; the loaded bean and the id are
 * forwarded to CardWCDetailActivity, and both success and failure dismiss the loading indicator
 * and finish.
 */
package com.xm258.workspace.card.controller.activity;

import android.content.Intent;
import android.os.Bundle;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.card.model.bean.WCBean;
import com.xm258.workspace.card.model.manager.CardDataManager;

public class CardPermissionUserActivity extends BasicActivity {

    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_account);

        readUserIdFromIntent();

        loadWCUser();


    }

    private void readUserIdFromIntent() {
        Intent intent = getIntent();

        // A missing extra yields 0, which loadWCUser treats as no permission.
        userId = intent.getLongExtra("idIntentKey",0L);
    }

    private void loadWCUser() {

        // Zero or negative ids show the "无权限" toast and finish without any request.
        if (userId > 0) {
            showLoading();
            CardDataManager.getInstance().getWCUser(userId, new HttpInterface() {
                @Override
                public void onSuccess(Object obj) {
                    WCBean bean = (WCBean) obj;
                    onWCLoaded(bean);
                }

                public void onWCLoaded(WCBean bean) {
                    openWCDetail(bean);
                    dismissLoading();
                    finish();
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);
                    dismissLoading();
                    finish();

                }
            });
        }else{
            ToastUtils.show("无权限");
            finish();
        }
    }

    /**
     * Both the id and the fetched bean travel to CardWCDetailActivity as extras, so WCBean must be
     * serializable or parcelable.
     */
    public void openWCDetail(WCBean wcBean) {

        Intent intent = new Intent(this,CardWCDetailActivity.class);
        intent.putExtra(CardWCDetailActivity.relationIdExtraKey,userId);
        intent.putExtra(CardWCDetailActivity.userBean,wcBean);
        startActivity(intent);

    }
}

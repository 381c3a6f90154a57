/*
 * Carries a row's bean and time view into the asynchronous user lookup that FollowFilterAdapter
 * starts. When the lookup finishes, it passes the result, cast to DBUserInfo, to
 * FollowFilterAdapter.bindFollowerInfo, which ignores it if the view now shows a different bean.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.widget.TextView;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.model.bean.FollowFilterBean;
import com.xm258.user.model.database.entity.DBUserInfo;

final class FollowUserInfoListener implements DMListener {

    private final FollowFilterBean bean;
    private final TextView infoView;

    FollowUserInfoListener(FollowFilterBean bean, TextView infoView) {
        this.bean = bean;
        this.infoView = infoView;
    }

    @Override
    public void onFinish(Object o) {
        DBUserInfo user = (DBUserInfo) o;
        FollowFilterAdapter.bindFollowerInfo(bean, infoView, user);
    }
}

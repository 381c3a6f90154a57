/*
 * Receives the result of one user lookup and passes it to ExamScoreAdapter.setUserName, together
 * with the record and name view it was created for.
 */
package com.xm258.exam.controller.adapter;

import android.widget.TextView;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.exam.model.bean.responsebean.ExamRecordsBean;
import com.xm258.user.model.database.entity.DBUserInfo;

final class UserInfoCallback implements DMListener {
    private final ExamRecordsBean bean;
    private final TextView nameView;

    UserInfoCallback(ExamRecordsBean bean, TextView nameView) {
        this.bean = bean;
        this.nameView = nameView;
    }

    @Override
    public void onFinish(Object data) {
        // data is cast to DBUserInfo, so the lookup must deliver that type.
        ExamScoreAdapter.setUserName(bean, nameView, (DBUserInfo) data);
    }
}

/*
 * Holds a sales-return card's creator TextView, the uid it asked for and its bean until the user
 * lookup answers, then passes all three with the DBUserInfo result to
 * SalesReturnItemDelegate.bindCreator.
 */
package com.xm258.drp.controller.adapter;

import android.widget.TextView;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.drp.model.bean.DRPSalesReturnListByIdBean;
import com.xm258.user.model.database.entity.DBUserInfo;

final class SalesReturnUserListener implements DMListener {
    private final TextView view;
    /**
     * Captured separately from the bean so that the tag comparison uses the uid as it was when the
     * lookup started.
     */
    private final long userId;
    private final DRPSalesReturnListByIdBean bean;

    SalesReturnUserListener(TextView view, long userId, DRPSalesReturnListByIdBean bean) {
        this.view = view;
        this.userId = userId;
        this.bean = bean;
    }

    public void onFinish(Object object) {
        SalesReturnItemDelegate.bindCreator(this.view, this.userId, this.bean, (DBUserInfo) object);
    }
}

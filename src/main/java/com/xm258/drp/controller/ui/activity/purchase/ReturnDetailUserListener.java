/*
 * Connects the asynchronous user lookup in DRPPurchaseReturnDetailActivity to showCreator. It
 * carries the date text formatted before the lookup, so the callback needs only the DBUserInfo.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;

final class ReturnDetailUserListener implements DMListener {
    private final DRPPurchaseReturnDetailActivity activity;
    private final String dateText;

    ReturnDetailUserListener(DRPPurchaseReturnDetailActivity activity, String dateText) {
        this.activity = activity;
        this.dateText = dateText;
    }

    @Override
    public void onFinish(Object obj) {
        activity.showCreator(dateText, (DBUserInfo) obj);
    }

    @Override
    public void onError(String error) {
        // The error goes to DMListener's default handling, and the creator line is not set.
        DMListener.super.onError(error);
    }
}

/*
 * Forwards a finished user lookup to DRPPurchaseDetailActivity.showCreator, together with the
 * purchase detail bean captured when the lookup started. Errors go to DMListener's default
 * handling.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.drp.model.bean.DRPPurchaseDetailBean;
import com.xm258.user.model.database.entity.DBUserInfo;

final class PurchaseDetailUserListener implements DMListener {
    private final DRPPurchaseDetailActivity activity;
    private final DRPPurchaseDetailBean bean;

    PurchaseDetailUserListener(DRPPurchaseDetailActivity activity, DRPPurchaseDetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onFinish(Object obj) {
        // The result is cast to DBUserInfo without a check.
        activity.showCreator(bean, (DBUserInfo) obj);
    }

    @Override
    public void onError(String error) {
        DMListener.super.onError(error);
    }
}

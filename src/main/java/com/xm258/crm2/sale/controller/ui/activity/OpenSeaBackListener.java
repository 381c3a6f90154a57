/*
 * DMListener callback for NormalCustomerDetailActivity: errors fall back to the interface's
 * default onError, and a finished result is cast to DBRuleOpenSeaBack and passed to
 * handleOpenSeaBackRule().
 */
package com.xm258.crm2.sale.controller.ui.activity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSeaBack;

final class OpenSeaBackListener implements DMListener {

    private final NormalCustomerDetailActivity activity;

    OpenSeaBackListener(NormalCustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMsg) {
        DMListener.super.onError(errorMsg);
    }

    @Override
    public void onFinish(Object object) {
        activity.handleOpenSeaBackRule((DBRuleOpenSeaBack) object);
    }
}

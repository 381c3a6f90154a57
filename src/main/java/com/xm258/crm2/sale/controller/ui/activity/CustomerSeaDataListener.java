/*
 * DMListener callback for CRMCustomerList4SeaActivity: errors go to the interface's default
 * onError, and a finished result is cast to a raw List and handed to applyOpenSeaRules().
 */
package com.xm258.crm2.sale.controller.ui.activity;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

final class CustomerSeaDataListener implements DMListener {

    private final CRMCustomerList4SeaActivity activity;

    CustomerSeaDataListener(CRMCustomerList4SeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMsg) {
        DMListener.super.onError(errorMsg);
    }

    @Override
    public void onFinish(Object object) {
        activity.applyOpenSeaRules((List) object);
    }
}

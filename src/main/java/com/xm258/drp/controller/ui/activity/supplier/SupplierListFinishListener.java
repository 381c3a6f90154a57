/*
 * Shared DMListener for supplier list loads that hands the finished flag straight to
 * DRPSupplierActivity.ignoreResult.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import com.xm258.core.model.database.callback.DMListener;

final class SupplierListFinishListener implements DMListener<Boolean> {

    /**
     * The constructor is private, so this one stateless instance is the only one and can be reused
     * for every call.
     */
    static final DMListener<Boolean> INSTANCE = new SupplierListFinishListener();

    private SupplierListFinishListener() {
    }

    @Override
    public void onFinish(Boolean isRefresh) {
        // The Boolean is passed on as received, including null.
        DRPSupplierActivity.ignoreResult(isRefresh);
    }
}

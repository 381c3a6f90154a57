/*
 * Adapter that passes the result of an async supplier load to
 * DRPSupplierDetailActivity.applySupplierUpdate, holding a strong reference to that activity until
 * the load finishes.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.drp.model.db.bean.DBSupplier;

final class SupplierDetailListener implements DMListener<DBSupplier> {

    private final DRPSupplierDetailActivity activity;

    SupplierDetailListener(final DRPSupplierDetailActivity activitySource) {
        activity = activitySource;
    }

    @Override
    public void onFinish(final DBSupplier supplier) {
        // The supplier is handed over unchanged, including null, so the activity decides how to
        // handle a missing record.
        activity.applySupplierUpdate(supplier);
    }
}

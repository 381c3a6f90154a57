/*
 * Adapter that takes the result of a supplier sync and hands it, with the stored supplier id and
 * the original listener, to SupplierDataManager.reloadSupplierAfterSync.
 */
package com.xm258.drp.manager.dataManager;

import com.xm258.core.model.database.callback.DMListener;

final class LoadSupplierCallback implements DMListener{
    private final SupplierDataManager owner;
    private final long supplierId;
    private final DMListener listener;

    LoadSupplierCallback(SupplierDataManager owner, long supplierId, DMListener listener) {
        this.owner = owner;
        this.supplierId = supplierId;
        this.listener = listener;
    }

    @Override
    public void onFinish(Object object) {
        // The sync in SupplierDataManager passes only true or false here, so the Boolean cast
        // succeeds.
        owner.reloadSupplierAfterSync(this.supplierId, this.listener, (Boolean) object);
    }
}

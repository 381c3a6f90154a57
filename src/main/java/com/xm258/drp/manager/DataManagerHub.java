/*
 * Tears down DRP data state in one call. releaseAll first resets the shared increment cache, then
 * releases each data manager singleton, and finally clears the hub's own instance.
 */
package com.xm258.drp.manager;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.drp.common.DrpIncrementCache;
import com.xm258.drp.manager.dataManager.DRPInventoryDataManager;
import com.xm258.drp.manager.dataManager.GeneralDataManager;
import com.xm258.drp.manager.dataManager.PaymentDataManager;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.manager.dataManager.SupplierDataManager;

public class DataManagerHub extends BaseManager {
    private static DataManagerHub instance = null;

    public static void releaseAll() {
        // The cache is reset before the managers are released, so managers created afterwards sync
        // from the reset identities rather than from the last stored ones.
        DrpIncrementCache.reset();
        DRPInventoryDataManager.releaseInstance();
        PaymentDataManager.releaseInstance();
        GeneralDataManager.releaseInstance();
        PurchaseDataManager.releaseInstance();
        SalesDataManager.releaseInstance();
        SupplierDataManager.release();
        instance = null;
    }
}

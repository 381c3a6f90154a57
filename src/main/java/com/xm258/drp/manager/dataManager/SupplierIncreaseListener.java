/*
 * Declares one observer method; the constant holds its name.
 */
package com.xm258.drp.manager.dataManager;

public interface SupplierIncreaseListener {
    String ON_SUPPLIER_INCREASE_SUCCESS = "onSupplierIncreaseSuccess";

    void onSupplierIncreaseSuccess();
}

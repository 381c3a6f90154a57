/*
 * Declares an observer taking a supplier id; the constant holds the method name.
 */
package com.xm258.drp.manager.dataManager;

public interface SupplierInfoChangeListener {
    String on_Supplier_Info_Change = "onSupplierInfoChange";

    void onSupplierInfoChange(Long supplier_id);
}

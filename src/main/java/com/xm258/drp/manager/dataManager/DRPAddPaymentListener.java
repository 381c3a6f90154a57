/*
 * Declares a no-argument observer method; the constant holds its name.
 */
package com.xm258.drp.manager.dataManager;

public interface DRPAddPaymentListener {
    String ADDPAMENT_SUCCESS = "onAddPamentSuccess";

    void onAddPamentSuccess();
}

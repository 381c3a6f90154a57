package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the approval of a fee changes (approved, refused, voided).
 */
public interface FeeApproveChangeListener {
    void onFeeApproveChange();
}

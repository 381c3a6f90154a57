package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when an execution (work record) has been created.
 */
public interface ExcutionBulidSuccessListener {
    void onExcutionBuildSuccess();
}

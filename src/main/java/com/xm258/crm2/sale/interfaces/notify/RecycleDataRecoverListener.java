package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when records are recovered from the recycle bin.
 */
public interface RecycleDataRecoverListener {
    void onRecycleDataRecover();
}

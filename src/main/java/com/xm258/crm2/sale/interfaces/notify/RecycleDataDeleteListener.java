package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when records are deleted for good from the recycle bin.
 */
public interface RecycleDataDeleteListener {
    void onRecycleDataDelete();
}

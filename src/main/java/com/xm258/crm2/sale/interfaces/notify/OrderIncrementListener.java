package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the orders have been synced into the database.
 */
public interface OrderIncrementListener {
    void onOrderIncrementComplete();
}

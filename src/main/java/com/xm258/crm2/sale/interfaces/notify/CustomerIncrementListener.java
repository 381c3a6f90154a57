package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the customers have been synced into the database.
 */
public interface CustomerIncrementListener {
    void onCustomerIncrementComplete();
}

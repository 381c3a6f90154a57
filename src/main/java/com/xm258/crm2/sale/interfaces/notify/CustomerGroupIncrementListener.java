package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the customer groups have been synced into the database.
 */
public interface CustomerGroupIncrementListener {
    void onCustomerGroupIncrementComplete();
}

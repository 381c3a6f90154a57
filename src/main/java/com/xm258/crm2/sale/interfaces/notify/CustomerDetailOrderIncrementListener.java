package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the orders of the customer shown have been synced.
 */
public interface CustomerDetailOrderIncrementListener {
    void onOrderIncrementToCustomer();
}

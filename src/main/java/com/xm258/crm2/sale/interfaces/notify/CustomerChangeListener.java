package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when a customer is created, edited, moved or deleted.
 */
public interface CustomerChangeListener {
    void onCustomerChangeSuccess();
}

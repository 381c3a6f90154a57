package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when an order is created, edited or deleted.
 */
public interface OrderChangeListener {
    void onOrderChangeSuccess();
}

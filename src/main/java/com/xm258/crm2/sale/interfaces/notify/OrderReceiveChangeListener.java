package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when a receipt (payment received) of an order is created, edited or deleted.
 */
public interface OrderReceiveChangeListener {
    void onOrderReceiveChangeSuccess();
}

package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when a refund of an order is created, edited or deleted.
 */
public interface OrderRefundChangeListener {
    void onOrderRefundChangeSuccess();
}

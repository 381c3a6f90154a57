package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when an invoice of an order is created, edited or deleted.
 */
public interface OrderInvoiceChangeListener {
    void onOrderInvoiceChangeSuccess();
}

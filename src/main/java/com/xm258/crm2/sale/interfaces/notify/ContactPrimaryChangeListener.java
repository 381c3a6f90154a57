package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when a customer's primary contact changes.
 */
public interface ContactPrimaryChangeListener {
    void onContactPrimaryChange();
}

package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when a contact is created, edited or deleted.
 */
public interface ContactChangeListener {
    void onContactChangeSuccess();
}

package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the contacts have been synced into the database.
 */
public interface ContactIncrementListener {
    void onContactIncrementComplete();
}

package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the open sea rules have been synced into the database.
 */
public interface OpenSeaIncrementListener {
    void onOpenSeaIncrementComplete();
}

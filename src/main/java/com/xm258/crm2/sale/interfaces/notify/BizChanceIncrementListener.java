package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the business chances have been synced into the database.
 */
public interface BizChanceIncrementListener {
    void onBizChanceIncrementSuccess();
}

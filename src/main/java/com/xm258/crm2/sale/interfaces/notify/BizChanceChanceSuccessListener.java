package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when a business chance is created, edited, moved or deleted.
 */
public interface BizChanceChanceSuccessListener {
    void onBizChanceChanceSuccess();
}

package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when a follow record is created, edited or deleted (BaseManager's notify by name).
 */
public interface ActiveChangeListener {
    void onActiveChangeSuccess();
}

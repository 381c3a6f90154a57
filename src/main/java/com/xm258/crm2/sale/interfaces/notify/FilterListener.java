package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the filter fields or the saved common filters have been synced.
 */
public interface FilterListener {
    void onFilterDataChange();

    void onCommonFilterDataChange();
}

package com.xm258.crm2.sale.interfaces;

/**
 * Hands one value back from a list item (a record to recover, a selected record, a refresh).
 */
public interface CommonListener<T> {
    void onSuccess(T data);
}

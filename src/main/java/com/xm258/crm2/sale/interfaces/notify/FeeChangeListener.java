package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when a fee is added, edited or deleted; the type says which.
 */
public interface FeeChangeListener {

    enum Type {
        Add, Edit, Delete
    }

    void onFeeChange(Type type);
}

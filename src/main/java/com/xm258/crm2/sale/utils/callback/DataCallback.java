package com.xm258.crm2.sale.utils.callback;

import com.telnozo.log.Logger;

/**
 * Result of a CRM manager call: the data on success, a message on failure. Callers that do not
 * override onFail leave the failure logged only.
 */
public abstract class DataCallback<T> {

    public abstract void onSuccess(T data);

    public void onFail(String msg) {
        Logger.e("CRM request failed: " + msg);
    }
}

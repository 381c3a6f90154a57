/*
 * Turns a finished increment sync into a second contact read: it asks the manager to load the
 * customer's contacts again without fetching, and passes the stored callback along.
 */
package com.xm258.drp.manager.dataManager;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.drp.common.Callback;

final class ContactLoadListener implements DMListener {
    private final DRPContactDataManager manager;
    private final long customerId;
    private final Callback callback;

    ContactLoadListener(DRPContactDataManager manager, long customerId, Callback callback) {
        this.manager = manager;
        this.customerId = customerId;
        this.callback = callback;
    }

    @Override
    public void onFinish(Object o) {
        // The result is cast, so it must be a Boolean; the manager does not use its value.
        manager.loadContactsWithoutFetch(customerId, callback, (Boolean) o);
    }
}

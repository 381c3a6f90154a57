/*
 * Forwards a DMListener result to CollectActivity.onDataLoaded as a raw List; the cast is
 * unchecked, so a non-list result fails there.
 */
package com.xm258.collect.controller.ui.activity;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

/* package */ final class CollectListCallback implements DMListener {
    private final CollectActivity activity;

    CollectListCallback(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object result) {
        activity.onDataLoaded((List) result);
    }
}

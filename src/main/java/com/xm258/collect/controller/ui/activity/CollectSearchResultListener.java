package com.xm258.collect.controller.ui.activity;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

/* package */ final class CollectSearchResultListener implements DMListener {
    /**
     * Passes the collections of the chosen type to CollectSearchActivity. The result must be a
     * List, or the cast throws.
     */
    private final CollectSearchActivity activity;

    CollectSearchResultListener(CollectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object result) {
        activity.showTypeResults((List) result);
    }
}

/*
 * Receives an Integer result from a DMListener query and passes it to
 * StagingFragment.onTaskBadgeValue; a result of any other type fails the cast in onFinish.
 */
package com.xm258.workspace;

import com.xm258.core.model.database.callback.DMListener;

// onError is left to DMListener's default implementation.
final class ErrorCountCallback implements DMListener {
    private final StagingFragment fragment;

    ErrorCountCallback(StagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.xm258.core.model.database.callback.DMListener
    public void onFinish(Object object) {
        this.fragment.onTaskBadgeValue((Integer) object);
    }
}

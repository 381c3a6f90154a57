/*
 * Passes a data-manager result to AttendancePendingActivity: onFinish casts it to a raw List and
 * hands it to setData unchanged.
 */
package com.xm258.workspace.attendance.controller.activity;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

final class PendingDataListener implements DMListener {

    private final AttendancePendingActivity activity;

    PendingDataListener(AttendancePendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object result) {
        activity.setData((List) result);
    }
}

/*
 * Passes a data-manager result to MyAttendanceActivity: onFinish casts it to Integer and hands it
 * to showApproveCount, so it must be an Integer.
 */
package com.xm258.workspace.attendance.controller.activity;

import com.xm258.core.model.database.callback.DMListener;

final class MyAttendanceDataListener implements DMListener {

    private final MyAttendanceActivity activity;

    MyAttendanceDataListener(MyAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object result) {
        activity.showApproveCount((Integer) result);
    }
}

package com.xm258.workspace.attendance.impl;

public interface OnAbnormalAttendanceBadgeChangeListener {

    /**
     * This constant holds exactly the name of the callback method below.
     */
    String onAbnormalAttendanceIconCountChange = "onAbnormalAttendanceIconCountChange";

    /**
     * The number of my abnormal attendance records of this month changed.
     */
    void onAbnormalAttendanceIconCountChange(Integer count);
}

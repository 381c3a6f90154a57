package com.xm258.workspace.attendance.impl;

public interface OnAttendanceBadgeChangeListener {

    /**
     * This constant holds exactly the name of the callback method below.
     */
    String onAttendanceIconCountChange = "onAttendanceIconCountChange";

    /**
     * The number of attendance records waiting for my approval changed.
     */
    void onAttendanceIconCountChange(Integer count);
}

package com.xm258.workspace.attendance.impl;

public interface OnAttendanceIncrementCompanyListener {

    /**
     * This constant holds exactly the name of the callback method below.
     */
    String onAttendanceIncrementCompany = "onAttendanceIncrementCompany";

    /**
     * A forward sync of the company's attendance records wrote new data.
     */
    void onAttendanceIncrementCompany();
}

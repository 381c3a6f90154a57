/*
 * Callback that receives a pending-report badge count, with the method's name kept as a string
 * constant.
 */
package com.xm258.workspace.report.impl;

public interface OnPenddingReportBadgeChangeListener {

    String onPenddingReportBadgeChange = "onPenddingReportBadgeChange";

    void onPenddingReportBadgeChange(Integer count);
}

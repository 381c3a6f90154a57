/*
 * Callback that receives an unread-report badge count, with the method's name kept as a string
 * constant.
 */
package com.xm258.workspace.report.impl;

public interface OnUnReadReportBadgeChangeListener {

    String onUnReadReportBadgeChange = "onUnReadReportBadgeChange";

    void onUnReadReportBadgeChange(Integer count);
}

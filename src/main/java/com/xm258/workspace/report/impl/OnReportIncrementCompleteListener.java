/*
 * Callback with no arguments, whose constant repeats the method's name as a string.
 */
package com.xm258.workspace.report.impl;

public interface OnReportIncrementCompleteListener {

    String onReportIncrementComplete = "onReportIncrementComplete";

    void onReportIncrementComplete();
}

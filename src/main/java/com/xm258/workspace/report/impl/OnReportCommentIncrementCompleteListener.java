/*
 * Callback with no arguments, whose constant holds the method's name as a string.
 */
package com.xm258.workspace.report.impl;

public interface OnReportCommentIncrementCompleteListener {

    String onReportCommentIncrementComplete = "onReportCommentIncrementComplete";

    void onReportCommentIncrementComplete();
}

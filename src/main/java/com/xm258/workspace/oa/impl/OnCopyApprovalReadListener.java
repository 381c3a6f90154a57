/*
 * Declares a no-argument callback; the constant's text matches the method name exactly.
 */
package com.xm258.workspace.oa.impl;

/**
 * 抄送审批已读
 */
public interface OnCopyApprovalReadListener {

    String onCopyApprovalReadListener = "onCopyApprovalReadListener";

    void onCopyApprovalReadListener();
}

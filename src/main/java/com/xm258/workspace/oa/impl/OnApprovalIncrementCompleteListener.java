/*
 * Declares a no-argument callback; the constant's text matches the method name exactly.
 */
package com.xm258.workspace.oa.impl;

/**
 * 审批列表增量完成
 */
public interface OnApprovalIncrementCompleteListener {

    String onApprovalIncrementComplete = "onApprovalIncrementComplete";

    void onApprovalIncrementComplete();
}

/*
 * Declares a no-argument callback; the constant's text matches the method name exactly.
 */
package com.xm258.workspace.oa.impl;

/**
 * 创建审批成功
 */
public interface OnApprovalCreateCompleteListener {

    String OnApprovalCreateComplete = "onApprovalCreateComplete";

    void onApprovalCreateComplete();
}

/*
 * Declares a callback that receives an Integer count; the constant's text matches the method name
 * exactly.
 */
package com.xm258.workspace.oa.impl;

/**
 * "待我审批" 的小红点数量改变
 */
public interface OnNeedMeApprovalBadgeChangeListener {

    String onNeedMeApprovalBadgeChange = "onNeedMeApprovalBadgeChange";

    void onNeedMeApprovalBadgeChange(Integer count);
}

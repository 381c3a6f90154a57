/*
 * Declares a callback that receives an Integer count; the constant's text matches its method name
 * exactly.
 */
package com.xm258.workspace.oa.impl;

/**
 * 未读抄送审批 的小红点数量改变
 */
public interface OnUnReadCopyApprovalBadgeChangeListener {

    String onUnReadCopyApprovalBadgeChange = "onUnReadCopyApprovalBadgeChange";

    void onUnReadCopyApprovalBadgeChange(Integer count);
}

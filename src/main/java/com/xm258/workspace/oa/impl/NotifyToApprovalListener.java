/*
 * Declares one no-argument callback and a constant that spells its exact method name.
 */
package com.xm258.workspace.oa.impl;

/**
 * Define:     通知详情立即审批
 */
public interface NotifyToApprovalListener {
	
	String ON_NOTIFY_TO_APPROVAL_LISTENER = "OnNotifyToApprovalListener";
	
	void OnNotifyToApprovalListener();
}

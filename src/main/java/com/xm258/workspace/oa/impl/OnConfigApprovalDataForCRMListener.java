/*
 * Declares a callback that receives an approval id and an ApprovalData; the constant's text
 * matches the method name exactly.
 */
package com.xm258.workspace.oa.impl;

import com.xm258.crm2.sale.model.bean.ApprovalData;

/**
 * 配置CRM的审批信息
 */
public interface OnConfigApprovalDataForCRMListener {

    String ON_CONFIG_APPROVAL_DATA_FOR_CRM_LISTENER = "onConfigApprovalDataForCRMListener";

    void onConfigApprovalDataForCRMListener(Integer approvalId, ApprovalData approvalData);
}

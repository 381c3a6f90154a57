/*
 * Holds the approver ids and the copied-to people of an approval, with camel-case getters and
 * setters over snake_case fields.
 */
package com.xm258.crm2.sale.model.bean;

import java.util.List;

/**
 * 类描述：审批流程
 */
public class ApprovalData {
    private List<Long> approve_user;
    private List<ApprovalCopyMan> cc_user;

    public List<Long> getApproveUser() {
        return approve_user;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getApproveUser.
     */
    public void setApproveUser(List<Long> approve_user) {
        this.approve_user = approve_user;
    }

    public List<ApprovalCopyMan> getCcUser() {
        return cc_user;
    }

    public void setCcUser(List<ApprovalCopyMan> cc_user) {
        this.cc_user = cc_user;
    }


    @Override
    public String toString() {
        return "ApprovalData{" +
                "approve_user=" + approve_user +
                ", cc_user=" + cc_user +
                '}';
    }
}

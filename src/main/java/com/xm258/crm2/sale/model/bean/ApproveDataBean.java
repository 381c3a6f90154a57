/*
 * Serializable approval data with the same two lists, whose accessors are named after the
 * snake_case fields, plus a constructor that sets both lists at once.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.List;

public class ApproveDataBean implements Serializable {

    private List<Long> approve_user;
    private List<ApprovalCopyMan> cc_user;

    public ApproveDataBean() {
    }

    /**
     * Keeps both list references as passed; either may be null.
     */
    public ApproveDataBean(List<Long> approve_user, List<ApprovalCopyMan> cc_user) {
        this.approve_user = approve_user;
        this.cc_user = cc_user;
    }

    public List<Long> getApprove_user() {
        return approve_user;
    }

    public void setApprove_user(List<Long> approve_user) {
        this.approve_user = approve_user;
    }

    public List<ApprovalCopyMan> getCc_user() {
        return cc_user;
    }

    public void setCc_user(List<ApprovalCopyMan> cc_user) {
        this.cc_user = cc_user;
    }
}

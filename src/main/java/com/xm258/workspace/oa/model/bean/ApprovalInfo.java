/*
 * Pairs an int id with a list of DBApprovalList.ApprovalDetailApprovalInfo entries; the list stays
 * null until setApprove_info is called.
 */
package com.xm258.workspace.oa.model.bean;

import com.xm258.workspace.oa.model.db.bean.DBApprovalList;

import java.util.List;

/**
 * 审批人bean
 */

public class ApprovalInfo {
    private int id;
    private List<DBApprovalList.ApprovalDetailApprovalInfo> approve_info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<DBApprovalList.ApprovalDetailApprovalInfo> getApprove_info() {
        return approve_info;
    }

    public void setApprove_info(List<DBApprovalList.ApprovalDetailApprovalInfo> approve_info) {
        this.approve_info = approve_info;
    }

    /**
     * Prints id and the list, rendering each entry through its own toString.
     */
    @Override
    public String toString() {
        return "ApprovalInfo{" +
                "id=" + id +
                ", approve_info=" + approve_info +
                '}';
    }
}

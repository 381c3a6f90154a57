package com.xm258.workspace.oa.model.bean;

import java.io.Serializable;

/**
 * One approver step of an approval's user info (GET /Approve/ApproveUser): the approver's uid and
 * the step's status, whose code ApprovalStatusENum names.
 */
public class ApprovalInfoBean implements Serializable {
    private long uid;
    private int status;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

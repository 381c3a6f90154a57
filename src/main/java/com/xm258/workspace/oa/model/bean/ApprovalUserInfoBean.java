/*
 * Groups a long id with two lists, approve_info of ApprovalInfoBean and cc_user of
 * CopyUserInfoBean. Both lists are null until set, and the class implements Serializable.
 */
package com.xm258.workspace.oa.model.bean;

import java.io.Serializable;
import java.util.List;

public class ApprovalUserInfoBean implements Serializable {

    private long id;
    private List<ApprovalInfoBean> approve_info;
    private List<CopyUserInfoBean> cc_user;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<ApprovalInfoBean> getApprove_info() {
        return approve_info;
    }

    public void setApprove_info(List<ApprovalInfoBean> approve_info) {
        this.approve_info = approve_info;
    }

    public List<CopyUserInfoBean> getCc_user() {
        return cc_user;
    }

    public void setCc_user(List<CopyUserInfoBean> cc_user) {
        this.cc_user = cc_user;
    }
}

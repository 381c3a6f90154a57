package com.xm258.workspace.oa.model.bean;

import java.io.Serializable;

/**
 * One cc entry of the form's preset approval users (approve_cc of ApproveUserInfo): the id of a
 * user or department and the type that says which.
 */
public class ApprovalCCResponse implements Serializable {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

package com.xm258.user.model.bean;

import com.xm258.user.constant.UserStatusConstant;

import java.io.Serializable;

/**
 * 员工在公司的状态 (/Department/UserStatus): status is one of the codes of UserStatusConstant.
 */
public class UserStatus implements Serializable {

    private Long uid;

    private int status;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 状态文字：请假、出差、外出，正常为空
     */
    public String getStatusString() {
        return UserStatusConstant.userStatusString(status);
    }
}

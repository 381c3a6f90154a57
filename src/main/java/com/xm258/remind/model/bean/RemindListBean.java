package com.xm258.remind.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the reminder list, and the identity to send for the next page.
 */
public class RemindListBean implements Serializable {

    private Long identity;
    private List<RemindBean> list;

    public Long getIdentity() {
        return identity;
    }

    public void setIdentity(Long identity) {
        this.identity = identity;
    }

    public List<RemindBean> getList() {
        return list;
    }

    public void setList(List<RemindBean> list) {
        this.list = list;
    }
}

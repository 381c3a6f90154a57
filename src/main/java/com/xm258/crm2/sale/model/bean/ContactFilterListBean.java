/*
 * Wraps one page of filtered contact rows with a total count and an identity value, exposing each
 * field both publicly and through getters and setters.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * recycle返回的数据。
 */

public class ContactFilterListBean implements Serializable {
    /**
     * Starts as an empty list, so a bean that never receives a list reads as no rows; setList can
     * still replace it with null.
     */
    public List<ContactFilterBean> list = new ArrayList<>();
    public int total_count;
    public long identity;

    public List<ContactFilterBean> getList() {
        return list;
    }

    public void setList(List<ContactFilterBean> list) {
        this.list = list;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }
}

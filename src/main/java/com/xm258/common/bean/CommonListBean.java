package com.xm258.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list answer: its rows, the identity to send for the next page and the number of
 * rows in all pages.
 */
public class CommonListBean<T> implements Serializable {

    private List<T> list;
    private long identity;
    private int total_count;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}

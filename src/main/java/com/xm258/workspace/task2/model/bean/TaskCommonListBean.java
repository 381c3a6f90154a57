package com.xm258.workspace.task2.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a task or project list: its rows, and the identity to send back with the next page.
 */
public class TaskCommonListBean<T> implements Serializable {
    private List<T> data = new ArrayList<>();
    private long identity;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }
}

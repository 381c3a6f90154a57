package com.xm258.im2.model.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a message-increment request: new and changed messages, and the newest and oldest times.
 */
public class IMNotifyIncrementResponse<T> {

    private List<T> insert;
    private List<T> update;
    private long max_identity;
    private long min_identity;

    public List<T> getInsert() {
        return insert;
    }

    public void setInsert(List<T> insert) {
        this.insert = insert;
    }

    public List<T> getUpdate() {
        return update;
    }

    public void setUpdate(List<T> update) {
        this.update = update;
    }

    public long getMax_identity() {
        return max_identity;
    }

    public void setMax_identity(long max_identity) {
        this.max_identity = max_identity;
    }

    public long getMin_identity() {
        return min_identity;
    }

    public void setMin_identity(long min_identity) {
        this.min_identity = min_identity;
    }

    {
        insert = new ArrayList<>();
        update = new ArrayList<>();
    }
}

package com.xm258.core.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of an increment answer: the rows inserted and updated since the identity that was sent, the
 * ids deleted, and the highest identity now held by the server (the next request sends it).
 */
public class BasicIncrementResponse<T> implements Serializable {

    private long max_identity;
    private List<T> insert = new ArrayList<>();
    private List<T> update = new ArrayList<>();
    private List<Long> delete = new ArrayList<>();

    public long getMaxIdentity() {
        return max_identity;
    }

    public void setMaxIdentity(long maxIdentity) {
        this.max_identity = maxIdentity;
    }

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

    public List<Long> getDelete() {
        return delete;
    }

    public void setDelete(List<Long> delete) {
        this.delete = delete;
    }
}

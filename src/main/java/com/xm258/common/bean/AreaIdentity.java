/*
 * Holds one batch of area changes: areas to insert and to update, ids to delete, and a maximum
 * identity number. Each value has a plain getter and setter with no checks, so any list stays null
 * until it is set.
 */
package com.xm258.common.bean;

import java.util.List;

public class AreaIdentity {

    /**
     * The accessors for this field are named getMaxIdentity and setMaxIdentity, not after the
     * field itself.
     */
    private long max_identity;
    private List<Area> insert;
    private List<Long> delete;
    private List<Area> update;

    public long getMaxIdentity() {
        return max_identity;
    }

    public void setMaxIdentity(long max_identity) {
        this.max_identity = max_identity;
    }

    public List<Area> getInsert() {
        return insert;
    }

    public void setInsert(List<Area> insert) {
        this.insert = insert;
    }

    public List<Long> getDelete() {
        return delete;
    }

    public void setDelete(List<Long> delete) {
        this.delete = delete;
    }

    public List<Area> getUpdate() {
        return update;
    }

    public void setUpdate(List<Area> update) {
        this.update = update;
    }

    @Override
    public String toString() {
        return "AreaIdentity{"
                + "max_identity=" + max_identity
                + ", insert=" + insert
                + ", delete=" + delete
                + ", update=" + update
                + '}';
    }
}

/*
 * Holds a generic batch of changes for type T: items to insert and to update, ids to delete, a
 * maximum identity and a left count. The three lists start empty rather than null and have no
 * setters, so callers fill them through the returned references. max_identity starts at 0 and has
 * no setter here, while left can be set.
 */
package com.xm258.common.bean;

import java.util.ArrayList;
import java.util.List;

public class Identity<T> {

    private long max_identity =0;
    private int left =0;
    private List<T> insert = new ArrayList<T>();
    private List<T> update = new ArrayList<T>();
    /**
     * Deletions are listed as Long ids, not as T objects.
     */
    private List<Long> delete = new ArrayList<Long>();

    public List<T> getInsert() {
        return insert;
    }

    public List<T> getUpdate() {
        return update;
    }

    public long getMaxIdentity() {
        return max_identity;
    }

    public List<Long> getDelete() {
        return delete;
    }

    public int getLeft(){
        return  this.left;
    }

    public void setLeft(int left){
        this.left = left;
    }

    @Override
    public String toString() {
        return "Identity{"
                + "max_identity=" + max_identity
                + ", left=" + left
                + ", insert=" + insert
                + ", update=" + update
                + ", delete=" + delete
                + '}';
    }
}

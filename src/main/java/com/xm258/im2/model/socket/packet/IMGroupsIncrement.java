/*
 * Holds one group increment as three lists of DBGroup rows (deleted, inserted and updated) plus
 * the highest identity covered. It implements Serializable and has no buildPack method, so it only
 * carries data rather than building an outgoing packet.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.im2.model.database.group.entity.DBGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群组增量包
 */

public class IMGroupsIncrement implements Serializable {
    /**
     * Starts at 0, so a fresh instance reports no identity until a setter supplies one.
     */
    private long maxIdentity = 0;

    private List<DBGroup> delete;//删除的

    private List<DBGroup> insert;//插入

    private List<DBGroup> update;//更新

    /**
     * Lists start empty rather than null, so callers can iterate them without null checks until a
     * setter replaces them.
     */
    public IMGroupsIncrement() {
        delete = new ArrayList<>();
        insert = new ArrayList<>();
        update = new ArrayList<>();
    }



    public List<DBGroup> getDelete() {
        return delete;
    }

    public void setDelete(List<DBGroup> delete) {
        this.delete = delete;
    }


    public List<DBGroup> getInsert() {
        return insert;
    }

    public void setInsert(List<DBGroup> insert) {
        this.insert = insert;
    }

    public long getMaxIdentity() {
        return maxIdentity;
    }

    public void setMaxIdentity(long maxIdentity) {
        this.maxIdentity = maxIdentity;
    }

    public List<DBGroup> getUpdate() {
        return update;
    }

    public void setUpdate(List<DBGroup> update) {
        this.update = update;
    }
}

/*
 * Serializable carrier for an incremental tag result: tags to insert, tags to update, ids to
 * delete, and a max_identity counter. It has plain getters and setters, and each list is stored
 * exactly as given and stays null until it is set.
 */
package com.xm258.workspace.task2.model.response;

import com.xm258.workspace.task2.model.db.bean.DBTaskTag;

import java.io.Serializable;
import java.util.List;

public class TaskTagIncrementResponseModel implements Serializable {

    /**
     * This is a primitive long, so it reads 0 until set, unlike the list fields.
     */
    private long max_identity;
    private List<DBTaskTag> insert;
    private List<DBTaskTag> update;
    private List<Long> delete;

    public long getMax_identity() {
        return max_identity;
    }

    public void setMax_identity(long max_identity) {
        this.max_identity = max_identity;
    }

    public List<DBTaskTag> getInsert() {
        return insert;
    }

    public void setInsert(List<DBTaskTag> insert) {
        this.insert = insert;
    }

    public List<DBTaskTag> getUpdate() {
        return update;
    }

    public void setUpdate(List<DBTaskTag> update) {
        this.update = update;
    }

    public List<Long> getDelete() {
        return delete;
    }

    public void setDelete(List<Long> delete) {
        this.delete = delete;
    }
}

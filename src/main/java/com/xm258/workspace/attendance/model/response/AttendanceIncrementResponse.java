/*
 * Holds one incremental attendance update: records to insert and records to update, for regular
 * attendance and for outwork, plus ids to delete, a top-level identity and a nested
 * history_identity. The regular lists hold DBMyAttendanceList and the outwork lists hold
 * DBOutWorkAttendanceList, the bean types whose DAOs DaoSession provides. Every list starts empty
 * and identity starts at 0. So, on an object built by its constructor, the getters return empty
 * lists rather than null until a setter replaces them.
 */
package com.xm258.workspace.attendance.model.response;

import com.xm258.workspace.attendance.model.db.bean.DBMyAttendanceList;
import com.xm258.workspace.attendance.model.db.bean.DBOutWorkAttendanceList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttendanceIncrementResponse<T> implements Serializable {
    private long identity = 0;
    private List<DBMyAttendanceList> insert = new ArrayList<>();
    private List<DBMyAttendanceList> update = new ArrayList<>();
    private List<DBOutWorkAttendanceList> outwork_insert = new ArrayList<>();
    private List<DBOutWorkAttendanceList> outwork_update = new ArrayList<>();
    /**
     * Ids are strings here, while identity is a long.
     */
    private List<String> delete = new ArrayList<>(); //需要删除的id
    /**
     * Has no initializer, so unlike the lists it stays null until set.
     */
    private ModuleIdentity module_identity;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public List<DBMyAttendanceList> getInsert() {
        return insert;
    }

    public void setInsert(List<DBMyAttendanceList> insert) {
        this.insert = insert;
    }

    public List<DBMyAttendanceList> getUpdate() {
        return update;
    }

    public void setUpdate(List<DBMyAttendanceList> update) {
        this.update = update;
    }

    public List<DBOutWorkAttendanceList> getOutwork_insert() {
        return outwork_insert;
    }

    public void setOutwork_insert(List<DBOutWorkAttendanceList> outwork_insert) {
        this.outwork_insert = outwork_insert;
    }

    public List<DBOutWorkAttendanceList> getOutwork_update() {
        return outwork_update;
    }

    public void setOutwork_update(List<DBOutWorkAttendanceList> outwork_update) {
        this.outwork_update = outwork_update;
    }

    public List<String> getDelete() {
        return delete;
    }

    public void setDelete(List<String> delete) {
        this.delete = delete;
    }

    public ModuleIdentity getModule_identity() {
        return module_identity;
    }

    public void setModule_identity(ModuleIdentity module_identity) {
        this.module_identity = module_identity;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing response, as in
     * response.new ModuleIdentity().
     */
    public class ModuleIdentity implements Serializable {
        private long history_identity;

        public long getHistory_identity() {
            return history_identity;
        }

        public void setHistory_identity(long history_identity) {
            this.history_identity = history_identity;
        }
    }

}

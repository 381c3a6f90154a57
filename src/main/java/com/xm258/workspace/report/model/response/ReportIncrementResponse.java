/*
 * Generic payload for incremental sync. identity marks the sync point, insert and update carry new
 * and changed items of type T, and delete carries ids as Longs. module_identity holds separate
 * my_report and other_report values.
 */
package com.xm258.workspace.report.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportIncrementResponse<T> implements Serializable {

    private long identity = 0;
    /**
     * All three lists start empty, so an unset list reads as empty rather than null, although each
     * setter can still replace it with null.
     */
    private List<T> insert = new ArrayList<>();
    private List<T> update = new ArrayList<>();
    private List<Long> delete = new ArrayList<>();
    /**
     * This field has no initializer, so it is null until set.
     */
    private ModuleIdentity module_identity;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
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

    public ModuleIdentity getModule_identity() {
        return module_identity;
    }

    public void setModule_identity(ModuleIdentity module_identity) {
        this.module_identity = module_identity;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * ReportIncrementResponse. Both longs default to 0.
     */
    public class ModuleIdentity {
        private long my_report;

        public long getMy_report() {
            return my_report;
        }

        public void setMy_report(long my_report) {
            this.my_report = my_report;
        }

        public long getOther_report() {
            return other_report;
        }

        public void setOther_report(long other_report) {
            this.other_report = other_report;
        }

        private long other_report;
    }
}

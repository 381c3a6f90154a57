/*
 * Carries one incremental change set for rows of type T: insert and update lists of T, a delete
 * list of strings, a form definition, a numeric identity, per-slice identities and a count. The
 * three lists start empty and count starts at 0, so a response with nothing set reads as an empty
 * change set rather than null lists.
 */
package com.xm258.workspace.oa.model.bean;

import com.xm258.common.db.bean.DBForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApprovalIncrementResponse<T> implements Serializable {

    private DBForm form_data;
    private long identity;
    private ApprovalListIdentity module_identity;
    private int count = 0;
    private List<T> insert = new ArrayList<>();
    private List<T> update = new ArrayList<>();
    /**
     * Unlike insert and update, delete holds strings, not T.
     */
    private List<String> delete = new ArrayList<>();

    public DBForm getForm_data() {
        return form_data;
    }

    public void setForm_data(DBForm form_data) {
        this.form_data = form_data;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public ApprovalListIdentity getModule_identity() {
        return module_identity;
    }

    public void setModule_identity(ApprovalListIdentity module_identity) {
        this.module_identity = module_identity;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The getters return the live lists, so changes made through them alter this response.
     */
    public List<String> getDelete() {
        return delete;
    }

    public void setDelete(List<String> delete) {
        this.delete = delete;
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

    /**
     * This is an inner, non-static class, so each instance is bound to an enclosing
     * ApprovalIncrementResponse, and outside code must create it as response.new
     * ApprovalListIdentity(). All three values are longs that default to 0.
     */
    public class ApprovalListIdentity implements Serializable {
        /**
         * apply : 正整数值。表示我的申请切片的删除
         * approve : 正整数值。表示待我审批切片的删除
         * cc : 正整数值。表示抄送切片的删除
         */

        private long apply;
        private long approve;
        private long cc;

        public long getApply() {
            return apply;
        }

        public void setApply(long apply) {
            this.apply = apply;
        }

        public long getApprove() {
            return approve;
        }

        public void setApprove(long approve) {
            this.approve = approve;
        }

        public long getCc() {
            return cc;
        }

        public void setCc(long cc) {
            this.cc = cc;
        }
    }

}

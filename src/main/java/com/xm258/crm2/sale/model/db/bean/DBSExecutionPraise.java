/*
 * Keeps one praise record as a serializable bean over fields inherited from DBExecutionPraise. It
 * has three constructors and a direct getter and setter for each of six Long properties, with no
 * checks or conversion.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBSExecutionPraise extends DBExecutionPraise implements Serializable {

    public DBSExecutionPraise() {
    }

    public DBSExecutionPraise(Long id) {
        // Sets only id; the other five fields stay as the superclass constructor left them.
        this.id = id;
    }

    /**
     * All six parameters are Long, so any argument order compiles. For example, new
     * DBSExecutionPraise(1L, 2L, 3L, 4L, 5L, 6L) stores 2 as create_uid, 3 as executive_id and 4
     * as customer_id.
     */
    public DBSExecutionPraise(Long id, Long create_uid, Long executive_id, Long customer_id, Long insert_time, Long update_time) {
        this.id = id;
        this.create_uid = create_uid;
        this.executive_id = executive_id;
        this.customer_id = customer_id;
        this.insert_time = insert_time;
        this.update_time = update_time;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getCreate_uid() {
        return this.create_uid;
    }

    @Override
    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    /**
     * Stored unchecked; this class does not compare it with customer_id or any other field.
     */
    @Override
    public Long getExecutive_id() {
        return this.executive_id;
    }

    @Override
    public void setExecutive_id(Long executive_id) {
        this.executive_id = executive_id;
    }

    @Override
    public Long getCustomer_id() {
        return this.customer_id;
    }

    @Override
    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    @Override
    public Long getInsert_time() {
        return this.insert_time;
    }

    @Override
    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    @Override
    public Long getUpdate_time() {
        return this.update_time;
    }

    @Override
    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

}

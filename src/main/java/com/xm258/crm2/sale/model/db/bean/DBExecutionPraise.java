/*
 * Carries one praise row on a follow-up record as a serializable bean. Every field is a nullable
 * Long with a plain getter and setter. Nothing links executive_id and customer_id, so the bean
 * does not check that they agree.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

/**
 * 跟进赞数据库对象:
 */
public class DBExecutionPraise implements Serializable {


    protected Long id;
    protected Long create_uid;
    protected Long executive_id;
    protected Long customer_id;
    protected Long insert_time;
    protected Long update_time;

    public DBExecutionPraise() {
    }

    /**
     * Sets only the key. All other fields stay null.
     */
    public DBExecutionPraise(Long id) {
        this.id = id;
    }

    /**
     * All six arguments are Longs, so the compiler cannot catch a swapped pair such as
     * executive_id and customer_id. Arguments bind by position in declaration order.
     */
    public DBExecutionPraise(Long id, Long create_uid, Long executive_id, Long customer_id, Long insert_time, Long update_time) {
        this.id = id;
        this.create_uid = create_uid;
        this.executive_id = executive_id;
        this.customer_id = customer_id;
        this.insert_time = insert_time;
        this.update_time = update_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getExecutive_id() {
        return executive_id;
    }

    public void setExecutive_id(Long executive_id) {
        this.executive_id = executive_id;
    }

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }
}

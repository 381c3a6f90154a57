/*
 * Records one praise as a serializable bean that links a creator to an activity and its customer.
 * It carries only four Long values, set through the constructors or accessors and returned
 * unchanged, with no check that a creator praises an activity only once.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBActivePraise implements Serializable {
    protected Long id;
    /**
     * 客户id
     */
    protected Long customer_id;
    /**
     * 动态id
     */
    protected Long activity_id;
    /**
     * 创建人
     */
    protected Long create_uid;

    public DBActivePraise() {
    }

    public DBActivePraise(Long id) {
        this.id = id;
    }

    /**
     * Stores the four values in the order id, customer_id, activity_id, create_uid.
     */
    public DBActivePraise(Long id, Long customer_id, Long activity_id, Long create_uid) {
        this.id = id;
        this.customer_id = customer_id;
        this.activity_id = activity_id;
        this.create_uid = create_uid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public Long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(Long activity_id) {
        this.activity_id = activity_id;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

}

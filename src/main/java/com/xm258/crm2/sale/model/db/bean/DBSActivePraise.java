/*
 * Subclass of DBActivePraise that fills its inherited id, customer_id, activity_id and create_uid
 * through constructors and exposes them through direct getters and setters, with no checks or
 * conversion.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBSActivePraise extends DBActivePraise implements Serializable {
    public DBSActivePraise() {
    }

    public DBSActivePraise(Long id) {
        this.id = id;
    }

    /**
     * The arguments are four Longs in a row, so the compiler cannot catch them being passed in the
     * wrong order; each one goes to the inherited field of the same name.
     */
    public DBSActivePraise(Long id, Long customer_id, Long activity_id, Long create_uid) {
        this.id = id;
        this.customer_id = customer_id;
        this.activity_id = activity_id;
        this.create_uid = create_uid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomer_id() {
        return this.customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public Long getActivity_id() {
        return this.activity_id;
    }

    public void setActivity_id(Long activity_id) {
        this.activity_id = activity_id;
    }

    public Long getCreate_uid() {
        return this.create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }
}

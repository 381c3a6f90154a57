/*
 * Plain holder of four Long columns linking a customer_id to a cooperator_id, with the record's
 * own id and the creating user's id; there is no logic beyond accessors, and every field is null
 * unless a constructor or setter fills it.
 */
package com.xm258.crm2.sale.model.db.bean;

public class DBCooperator {

    private Long id;
    private Long customer_id;
    private Long create_uid;
    private Long cooperator_id;

    public DBCooperator() {
    }

    public DBCooperator(Long id) {
        this.id = id;
    }

    /**
     * All four arguments are Long, so a swapped order compiles and stores the ids in the wrong
     * columns.
     */
    public DBCooperator(Long id, Long customer_id, Long create_uid, Long cooperator_id) {
        this.id = id;
        this.customer_id = customer_id;
        this.create_uid = create_uid;
        this.cooperator_id = cooperator_id;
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

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getCooperator_id() {
        return cooperator_id;
    }

    public void setCooperator_id(Long cooperator_id) {
        this.cooperator_id = cooperator_id;
    }
}

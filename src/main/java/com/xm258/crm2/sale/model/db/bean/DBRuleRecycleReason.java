package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

/**
 * greenDAO entity: one reason that may be given when a record goes to the recycle bin, under a
 * recycle rule type (type_id).
 */
public class DBRuleRecycleReason implements Serializable {
    protected Long id;
    protected Long type_id;
    protected String reason;
    protected Integer order;

    public DBRuleRecycleReason() {
    }

    public DBRuleRecycleReason(Long id) {
        this.id = id;
    }

    public DBRuleRecycleReason(Long id, Long type_id, String reason, Integer order) {
        this.id = id;
        this.type_id = type_id;
        this.reason = reason;
        this.order = order;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getType_id() {
        return type_id;
    }

    public void setType_id(Long type_id) {
        this.type_id = type_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}

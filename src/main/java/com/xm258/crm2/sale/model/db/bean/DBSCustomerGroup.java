package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

/**
 * Service CRM's table of customer groups: same columns as DBCustomerGroup.
 */
public class DBSCustomerGroup extends DBCustomerGroup implements Serializable {
    public DBSCustomerGroup() {
    }

    public DBSCustomerGroup(Long id) {
        this.id = id;
    }

    public DBSCustomerGroup(Long id, String name, Integer order, String description, Boolean is_system, Integer group_type, Long uid) {
        super(id, name, order, description, is_system, group_type, uid);
    }
}

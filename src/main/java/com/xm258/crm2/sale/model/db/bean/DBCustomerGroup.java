/*
 * Holds one customer group row as a serializable bean and turns it into a CustomerGroupModel for
 * the view layer. Every field is a nullable wrapper with a plain getter and setter, and nothing is
 * checked or defaulted. A null therefore passes unchanged from the constructor or setter through
 * transformDBToModel into the model.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.xm258.crm2.sale.model.vo.CustomerGroupModel;

import java.io.Serializable;

public class DBCustomerGroup implements Serializable {


    protected Long id;
    protected String name;
    protected Integer order;
    protected String description;
    protected Boolean is_system;
    protected Integer group_type;
    protected Long uid;

    public DBCustomerGroup() {
    }

    /**
     * Sets only the key. Every other field stays null until a setter or transformDBToModel reads
     * it.
     */
    public DBCustomerGroup(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order, with no checks.
     * Arguments of the same type, such as the two Longs id and uid, can be swapped without a
     * compile error.
     */
    public DBCustomerGroup(Long id, String name, Integer order, String description, Boolean is_system, Integer group_type, Long uid) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.description = description;
        this.is_system = is_system;
        this.group_type = group_type;
        this.uid = uid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getIs_system() {
        return is_system;
    }

    public void setIs_system(Boolean is_system) {
        this.is_system = is_system;
    }

    public Integer getGroup_type() {
        return group_type;
    }

    public void setGroup_type(Integer group_type) {
        this.group_type = group_type;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * Creates a fresh model and writes its fields directly, one for one. Each field is reassigned
     * rather than mutated, so calling a setter on this bean later does not change a model already
     * returned. Each call returns a new model.
     */
    public CustomerGroupModel transformDBToModel () {
        CustomerGroupModel customerGroupModel = new CustomerGroupModel();
        customerGroupModel.id = id;
        customerGroupModel.name = name;
        customerGroupModel.order = order;
        customerGroupModel.description = description;
        customerGroupModel.is_system = is_system;
        customerGroupModel.group_type = group_type;
        customerGroupModel.uid = uid;

        return customerGroupModel;
    }

}

/*
 * Describes one filter entry as a serializable bean over fields inherited from DBFilter. It has
 * three constructors and a direct getter and setter for each of eight properties. Every accessor
 * reads or writes the shared field with no checks or conversion, so each value is returned exactly
 * as set.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBSFilter extends DBFilter implements Serializable {

    public DBSFilter() {
    }

    /**
     * Sets only id; the rest keep the superclass constructor's values.
     */
    public DBSFilter(Long id) {
        this.id = id;
    }

    /**
     * Copies eight arguments by position. module and filter_module are adjacent Integers, so
     * swapping them compiles unnoticed; view_module is a third Integer later in the list.
     */
    public DBSFilter(Long id, Integer module, Integer filter_module, String field_name, Integer order, Boolean is_system, Integer view_module, Long form_id) {
        this.id = id;
        this.module = module;
        this.filter_module = filter_module;
        this.field_name = field_name;
        this.order = order;
        this.is_system = is_system;
        this.view_module = view_module;
        this.form_id = form_id;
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
    public Integer getModule() {
        return this.module;
    }

    @Override
    public void setModule(Integer module) {
        this.module = module;
    }

    @Override
    public Integer getFilter_module() {
        return this.filter_module;
    }

    @Override
    public void setFilter_module(Integer filter_module) {
        this.filter_module = filter_module;
    }

    @Override
    public String getField_name() {
        return this.field_name;
    }

    @Override
    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    /**
     * order is a boxed Integer; a comparator that unboxes it throws NullPointerException for any
     * entry whose order was never set.
     */
    @Override
    public Integer getOrder() {
        return this.order;
    }

    @Override
    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Boxed Boolean; it is null until set, and unboxing it then throws NullPointerException.
     */
    @Override
    public Boolean getIs_system() {
        return this.is_system;
    }

    @Override
    public void setIs_system(Boolean is_system) {
        this.is_system = is_system;
    }

    @Override
    public Integer getView_module() {
        return this.view_module;
    }

    @Override
    public void setView_module(Integer view_module) {
        this.view_module = view_module;
    }

    /**
     * form_id is the last constructor argument and is stored as given, null included.
     */
    @Override
    public Long getForm_id() {
        return this.form_id;
    }

    @Override
    public void setForm_id(Long form_id) {
        this.form_id = form_id;
    }

}

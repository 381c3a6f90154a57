/*
 * Holds one filter configuration row as a serializable bean. The row has three Integer module
 * codes, the field name it filters on, a sort order, a system flag, and an optional form id. Every
 * field is a nullable wrapper with a plain getter and setter, with no validation or defaults.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBFilter implements Serializable{


    protected Long id;
    /**
     * module, filter_module and view_module are stored exactly as given, with no range check.
     */
    protected Integer module;
    protected Integer filter_module;
    protected String field_name;
    /**
     * order has no default and may be null, so code that sorts filters by it needs a null case.
     */
    protected Integer order;
    protected Boolean is_system;

    protected Integer view_module;
    protected Long form_id;

    public DBFilter() {
    }

    /**
     * Sets only the key. Every other field stays null.
     */
    public DBFilter(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument by position in declaration order. The three Integer module codes can
     * be swapped without a compile error. order comes after field_name, and view_module and
     * form_id come last.
     */
    public DBFilter(Long id, Integer module, Integer filter_module, String field_name, Integer order, Boolean is_system, Integer view_module, Long form_id) {
        this.id = id;
        this.module = module;
        this.filter_module = filter_module;
        this.field_name = field_name;
        this.order = order;
        this.is_system = is_system;
        this.view_module = view_module;
        this.form_id = form_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getModule() {
        return module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public Integer getFilter_module() {
        return filter_module;
    }

    public void setFilter_module(Integer filter_module) {
        this.filter_module = filter_module;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Boolean getIs_system() {
        return is_system;
    }

    public void setIs_system(Boolean is_system) {
        this.is_system = is_system;
    }

    public Integer getView_module() {
        return view_module;
    }

    public void setView_module(Integer view_module) {
        this.view_module = view_module;
    }

    public Long getForm_id() {
        return form_id;
    }

    public void setForm_id(Long form_id) {
        this.form_id = form_id;
    }

}

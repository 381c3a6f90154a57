/*
 * Subclass of DBCommonFilter that sets its inherited filter fields through constructors and direct
 * accessors. Most getters return the field as stored. getConditionsString alone reads through the
 * superclass getter, while its setter writes the raw conditionsString field, so a written value is
 * read back through whatever DBCommonFilter's getter does with it.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBSCommonFilter extends DBCommonFilter implements Serializable {
    public DBSCommonFilter() {
    }

    public DBSCommonFilter(Long id) {
        this.id = id;
    }

    /**
     * Takes the conditions only as the conditionsString text; each argument goes to the inherited
     * field of the same name.
     */
    public DBSCommonFilter(Long id, Integer module, Integer filter_module, String title, Boolean can_edit, Boolean is_default, Integer order, Long insert_time, Boolean is_delete, Boolean is_system, String conditionsString) {
        this.id = id;
        this.module = module;
        this.filter_module = filter_module;
        this.title = title;
        this.can_edit = can_edit;
        this.is_default = is_default;
        this.order = order;
        this.insert_time = insert_time;
        this.is_delete = is_delete;
        this.is_system = is_system;
        this.conditionsString = conditionsString;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getModule() {
        return this.module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public Integer getFilter_module() {
        return this.filter_module;
    }

    public void setFilter_module(Integer filter_module) {
        this.filter_module = filter_module;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getCan_edit() {
        return this.can_edit;
    }

    public void setCan_edit(Boolean can_edit) {
        this.can_edit = can_edit;
    }

    public Boolean getIs_default() {
        return this.is_default;
    }

    public void setIs_default(Boolean is_default) {
        this.is_default = is_default;
    }

    /**
     * order is a boxed Integer, so this getter can return null.
     */
    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Long getInsert_time() {
        return this.insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    /**
     * is_delete and is_system are boxed Booleans, so either getter can return null.
     */
    public Boolean getIs_delete() {
        return this.is_delete;
    }

    public void setIs_delete(Boolean is_delete) {
        this.is_delete = is_delete;
    }

    public Boolean getIs_system() {
        return this.is_system;
    }

    public void setIs_system(Boolean is_system) {
        this.is_system = is_system;
    }

    /**
     * Delegates to DBCommonFilter instead of returning the field, so this override keeps that
     * class's behaviour for this value.
     */
    public String getConditionsString() {
        return super.getConditionsString();
    }

    public void setConditionsString(String conditionsString) {
        this.conditionsString = conditionsString;
    }
}

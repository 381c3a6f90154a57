/*
 * Serializable subclass of DBRuleOpenSeaBack that adds constructors and accessors over the
 * inherited id, is_using, action_time and reasonListString fields. Every getter and setter uses
 * the field directly, except getReasonListString, which calls the parent getter.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBSRuleOpenSeaBack extends DBRuleOpenSeaBack implements Serializable {
    public DBSRuleOpenSeaBack() {
    }

    public DBSRuleOpenSeaBack(Long id) {
        this.id = id;
    }

    /**
     * Assigns the four fields in argument order without checks; is_using may be null, so unboxing
     * it needs a check.
     */
    public DBSRuleOpenSeaBack(Long id, Boolean is_using, Long action_time, String reasonListString) {
        this.id = id;
        this.is_using = is_using;
        this.action_time = action_time;
        this.reasonListString = reasonListString;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Boolean getIs_using() {
        return is_using;
    }

    @Override
    public void setIs_using(Boolean is_using) {
        this.is_using = is_using;
    }

    @Override
    public Long getAction_time() {
        return action_time;
    }

    @Override
    public void setAction_time(Long action_time) {
        this.action_time = action_time;
    }

    @Override
    public void setReasonListString(String reasonListString) {
        this.reasonListString = reasonListString;
    }

    /**
     * Reads through the parent getter while the setter above writes the field directly.
     */
    @Override
    public String getReasonListString() {
        return super.getReasonListString();
    }
}

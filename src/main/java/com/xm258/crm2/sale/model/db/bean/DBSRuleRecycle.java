/*
 * Serializable subclass of DBRuleRecycle that adds constructors and direct accessors for the
 * inherited id, action_time and ruleTypeString; only the ruleTypeString getter goes through the
 * parent.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBSRuleRecycle extends DBRuleRecycle implements Serializable {
    public DBSRuleRecycle() {
    }

    public DBSRuleRecycle(Long id) {
        this.id = id;
    }

    /**
     * id and action_time are both Long, so swapping them still compiles; keep the argument order.
     */
    public DBSRuleRecycle(Long id, Long action_time, String ruleTypeString) {
        this.id = id;
        this.action_time = action_time;
        this.ruleTypeString = ruleTypeString;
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
    public Long getAction_time() {
        return action_time;
    }

    @Override
    public void setAction_time(Long action_time) {
        this.action_time = action_time;
    }

    @Override
    public void setRuleTypeString(String ruleTypeString) {
        this.ruleTypeString = ruleTypeString;
    }

    @Override
    public String getRuleTypeString() {
        return super.getRuleTypeString();
    }

}

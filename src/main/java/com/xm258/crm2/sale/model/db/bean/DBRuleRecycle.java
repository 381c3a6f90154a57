/*
 * Holds a recycle rule record whose rule types are kept both as JSON text in ruleTypeString and as
 * a parsed list in rule_type. Each getter fills its own form from the other only while its form is
 * null, then caches the result, so whichever form is set first decides the other.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.bean.RecycleRuleType;

import java.io.Serializable;
import java.util.List;

public class DBRuleRecycle implements Serializable {

    protected Long id;
    protected Long action_time;
    protected String ruleTypeString;


    private List<RecycleRuleType> rule_type;


    public DBRuleRecycle() {

    }

    public DBRuleRecycle(final Long id) {
        this.id = id;
    }

    public DBRuleRecycle(final Long id, final Long action_time, final String ruleTypeString) {
        this.id = id;
        this.action_time = action_time;
        this.ruleTypeString = ruleTypeString;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Long getAction_time() {
        return this.action_time;
    }

    public void setAction_time(final Long action_time) {
        this.action_time = action_time;
    }

    public void setRuleTypeString(final String ruleTypeString) {
        this.ruleTypeString = ruleTypeString;
    }

    /**
     * Serializes rule_type only while no text is cached. A later setRule_type leaves this text
     * unchanged unless setRuleTypeString(null) is also called.
     */
    public String getRuleTypeString() {
        if (this.ruleTypeString == null) {
            this.ruleTypeString = JSONUtils.toJson(this.rule_type);
        }

        return this.ruleTypeString;
    }

    public List<RecycleRuleType> getRule_type() {
        if (this.rule_type == null) {
            // The anonymous TypeToken keeps List<RecycleRuleType> at runtime so the elements are
            // built as that type.
            this.rule_type = JSONUtils.fromJson(this.ruleTypeString, new TypeToken<List<RecycleRuleType>>(){}.getType());
        }

        return this.rule_type;
    }

    public void setRule_type(final List<RecycleRuleType> rule_type) {
        this.rule_type = rule_type;
    }

}

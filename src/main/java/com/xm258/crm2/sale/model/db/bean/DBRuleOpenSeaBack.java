/*
 * Holds a rule record whose reason list is stored as JSON text in reasonListString and parsed on
 * demand into BackToOpenSeaReasonRule objects. stringList performs the parse and caches it, and
 * getReasonListString serializes the cached list only while the text is null. getReasonStrList
 * reduces the parsed list to its plain reason strings.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.BackToOpenSeaReasonRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DBRuleOpenSeaBack implements Serializable {

    protected Long id;
    protected Boolean is_using;
    protected Long action_time;
    protected String reasonListString;

    /**
     * Private and without a setter, so in this class it is filled only by stringList parsing
     * reasonListString.
     */
    private List<BackToOpenSeaReasonRule> reason_list;


    public DBRuleOpenSeaBack() {

    }

    public DBRuleOpenSeaBack(final Long id) {
        this.id = id;
    }

    public DBRuleOpenSeaBack(final Long id, final Boolean is_using, final Long action_time, final String reasonListString) {
        this.id = id;
        this.is_using = is_using;
        this.action_time = action_time;
        this.reasonListString = reasonListString;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Boolean getIs_using() {
        return this.is_using;
    }

    public void setIs_using(final Boolean is_using) {
        this.is_using = is_using;
    }

    public Long getAction_time() {
        return this.action_time;
    }

    public void setAction_time(final Long action_time) {
        this.action_time = action_time;
    }

    public void setReasonListString(final String reasonListString) {
        this.reasonListString = reasonListString;
    }

    public String getReasonListString() {
        if (this.reasonListString == null) {
            this.reasonListString = JSONUtils.toJson(reason_list);
        }

        return this.reasonListString;
    }

    /**
     * Parses on the first call and returns the cached list afterwards; a later setReasonListString
     * does not refresh it.
     */
    public List<BackToOpenSeaReasonRule> stringList() {
        if (this.reason_list == null) {
            this.reason_list = JSONUtils.fromJson(this.reasonListString, new TypeToken<List<BackToOpenSeaReasonRule>>(){}.getType());
        }

        return this.reason_list;
    }

    /**
     * Calls stringList first so that reason_list is filled before the loop reads the field
     * directly. When the list counts as empty the result is a new empty list; otherwise each
     * reason is copied in list order.
     */
    public List<String> getReasonStrList() {
        List<String> strings = new ArrayList<>();
        if (!ListUtils.isEmpty(this.stringList())) {
            for (BackToOpenSeaReasonRule reasonRule : reason_list) {
                strings.add(reasonRule.reason);
            }
        }
        return strings;
    }
}

/*
 * Serializable white-list rule bean that keeps each reason list in two inherited forms: a JSON
 * string (inReasonString, toReasonString) and a parsed list of WhiteListReason (in_reason,
 * to_reason). Each getter fills its missing form from the other on first call through JSONUtils
 * and caches the result in the field. Because of that cache, each conversion happens at most once
 * while the cached value is non-null. getInReasonList and getToReasonList build on the list
 * getters and return just the reason texts. The remaining members are plain constructors and
 * accessors over inherited flags, types and times.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.WhiteListReason;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DBSRuleWhiteList extends DBRuleWhiteList implements Serializable {

    public DBSRuleWhiteList() {
    }

    public DBSRuleWhiteList(Long id) {
        this.id = id;
    }

    /**
     * Takes the reason data only as JSON strings; in_reason and to_reason are not assigned here,
     * and the list getters parse them from these strings on demand.
     */
    public DBSRuleWhiteList(Long id, Boolean in_is_must, Boolean in_is_using, Boolean to_is_must, Boolean to_is_using, Integer insert_type, Integer action_type, Long action_time, Long insert_time, String inReasonString, String toReasonString, Boolean in_permission, Boolean to_permission) {
        this.id = id;
        this.in_is_must = in_is_must;
        this.in_is_using = in_is_using;
        this.to_is_must = to_is_must;
        this.to_is_using = to_is_using;
        this.insert_type = insert_type;
        this.action_type = action_type;
        this.action_time = action_time;
        this.insert_time = insert_time;
        this.inReasonString = inReasonString;
        this.toReasonString = toReasonString;
        this.in_permission = in_permission;
        this.to_permission = to_permission;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIn_is_must() {
        return in_is_must;
    }

    public void setIn_is_must(Boolean in_is_must) {
        this.in_is_must = in_is_must;
    }

    public Boolean getIn_is_using() {
        return in_is_using;
    }

    public void setIn_is_using(Boolean in_is_using) {
        this.in_is_using = in_is_using;
    }

    public Boolean getTo_is_must() {
        return to_is_must;
    }

    public void setTo_is_must(Boolean to_is_must) {
        this.to_is_must = to_is_must;
    }

    public Boolean getTo_is_using() {
        return to_is_using;
    }

    public void setTo_is_using(Boolean to_is_using) {
        this.to_is_using = to_is_using;
    }

    public Integer getInsert_type() {
        return insert_type;
    }

    public void setInsert_type(Integer insert_type) {
        this.insert_type = insert_type;
    }

    public Integer getAction_type() {
        return action_type;
    }

    public void setAction_type(Integer action_type) {
        this.action_type = action_type;
    }

    public Long getAction_time() {
        return action_time;
    }

    public void setAction_time(Long action_time) {
        this.action_time = action_time;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    /**
     * Replaces only the string. A list already cached in in_reason is not cleared, so getIn_reason
     * keeps returning the earlier list until that field is null again.
     */
    @Override
    public void setInReasonString(String inReasonString) {
        this.inReasonString = inReasonString;
    }

    /**
     * Same rule as setInReasonString: a cached to_reason list is left as it was.
     */
    @Override
    public void setToReasonString(String toReasonString) {
        this.toReasonString = toReasonString;
    }

    public Boolean getIn_permission() {
        return in_permission;
    }

    public void setIn_permission(Boolean in_permission) {
        this.in_permission = in_permission;
    }

    public Boolean getTo_permission() {
        return to_permission;
    }

    public void setTo_permission(Boolean to_permission) {
        this.to_permission = to_permission;
    }



    /**
     * Serializes in_reason only when no string is held yet, then keeps the result. Once a string
     * exists, later changes to in_reason do not show up here.
     */
    @Override
    public String getInReasonString() {
        if(inReasonString == null) {
            inReasonString = JSONUtils.toJson(in_reason);
        }
        return inReasonString;
    }

    /**
     * Same lazy, cached conversion as getInReasonString, from to_reason into toReasonString.
     */
    @Override
    public String getToReasonString() {
        if(toReasonString == null) {
            toReasonString = JSONUtils.toJson(to_reason);
        }
        return toReasonString;
    }

    /**
     * Parses inReasonString into WhiteListReason items on first call and caches the list. The
     * anonymous TypeToken passes the full generic List type to the parser, which a plain
     * List.class could not express.
     */
    @Override
    public List<WhiteListReason> getIn_reason() {
        if(in_reason == null) {
            in_reason = JSONUtils.fromJson(inReasonString, new TypeToken<List<WhiteListReason>>(){}.getType());
        }
        return in_reason;
    }

    /**
     * Same lazy parse as getIn_reason, reading toReasonString and caching into to_reason.
     */
    @Override
    public List<WhiteListReason> getTo_reason() {
        if(to_reason == null) {
            to_reason = JSONUtils.fromJson(toReasonString, new TypeToken<List<WhiteListReason>>(){}.getType());
        }
        return to_reason;
    }

    /**
     * Calls getIn_reason first only so that in_reason gets filled, then reads the field itself.
     * Returns a new list of each item's reason text in order; for example, items with reasons a
     * and b give [a, b]. When ListUtils reports the list empty, the result is an empty list, never
     * null.
     */
    public List<String> getInReasonList() {
        getIn_reason();
        List<String> list = new ArrayList<>();
        if(!ListUtils.isEmpty(in_reason)) {
            for(WhiteListReason reason : in_reason) {
                list.add(reason.reason);
            }
        }
        return list;
    }

    /**
     * Mirror of getInReasonList over to_reason, also always returning a new list.
     */
    public List<String> getToReasonList() {
        getTo_reason();
        List<String> list = new ArrayList<>();
        if(!ListUtils.isEmpty(to_reason)) {
            for(WhiteListReason reason : to_reason) {
                list.add(reason.reason);
            }
        }
        return list;
    }
}

/*
 * Holds one white-list rule record with two parallel sides, the in_ side and the to_ side, each
 * carrying flags, a permission value and a list of WhiteListReason entries. Each reason list
 * exists in two forms: a JSON string and a parsed list. Whichever form is present fills the other
 * on first read, through JSONUtils with a Gson TypeToken, and the result is cached in the field.
 * The flat constructor takes only the strings, so the lists come from parsing them.
 * getInReasonList and getToReasonList then flatten the parsed lists into plain reason text.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.WhiteListReason;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DBRuleWhiteList implements Serializable {
    /**
     * id
     **/
    protected Long id;
    protected Boolean in_is_must;
    protected Boolean in_is_using;
    protected Boolean to_is_must;
    protected Boolean to_is_using;
    protected Integer insert_type;
    /**
     * 操作类型
     **/
    protected Integer action_type;
    /**
     * 操作时间
     **/
    protected Long action_time;
    /**
     * 添加时间
     **/
    protected Long insert_time;
    /**
     * JSON text of in_reason; getInReasonString fills it lazily when only the list is known.
     */
    protected String inReasonString;
    protected String toReasonString;
    protected Boolean in_permission;
    protected Boolean to_permission;
    /**
     * Parsed form of inReasonString; no setter exists, so only getIn_reason sets it, by parsing
     * the string.
     */
    protected List<WhiteListReason> in_reason;
    protected List<WhiteListReason> to_reason;

    public DBRuleWhiteList() {
    }

    public DBRuleWhiteList(Long id) {
        this.id = id;
    }

    /**
     * Takes both reason lists only as JSON strings; in_reason and to_reason stay unset until they
     * are first read through their getters.
     */
    public DBRuleWhiteList(Long id, Boolean in_is_must, Boolean in_is_using, Boolean to_is_must, Boolean to_is_using, Integer insert_type, Integer action_type,
                           Long action_time, Long insert_time, String inReasonString, String toReasonString, Boolean in_permission, Boolean to_permission) {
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
        this.to_permission =to_permission;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIn_is_must() {
        return this.in_is_must;
    }

    public void setIn_is_must(Boolean in_is_must) {
        this.in_is_must = in_is_must;
    }

    public Boolean getIn_is_using() {
        return this.in_is_using;
    }

    public void setIn_is_using(Boolean in_is_using) {
        this.in_is_using = in_is_using;
    }

    public Boolean getTo_is_must() {
        return this.to_is_must;
    }

    public void setTo_is_must(Boolean to_is_must) {
        this.to_is_must = to_is_must;
    }

    public Boolean getTo_is_using() {
        return this.to_is_using;
    }

    public void setTo_is_using(Boolean to_is_using) {
        this.to_is_using = to_is_using;
    }

    public Integer getInsert_type() {
        return this.insert_type;
    }

    public void setInsert_type(Integer insert_type) {
        this.insert_type = insert_type;
    }

    public Integer getAction_type() {
        return this.action_type;
    }

    public void setAction_type(Integer action_type) {
        this.action_type = action_type;
    }

    public Long getAction_time() {
        return this.action_time;
    }

    public void setAction_time(Long action_time) {
        this.action_time = action_time;
    }

    public Long getInsert_time() {
        return this.insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    /**
     * Replaces the raw string only; a list already cached in in_reason is not touched, so
     * getIn_reason keeps returning that list.
     */
    public void setInReasonString(String s) {
        this.inReasonString = s;
    }

    public void setToReasonString(String s) {
        this.toReasonString = s;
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
     * Serializes in_reason only when no string is held yet, then keeps the result so later calls
     * return it without serializing again.
     */
    public String getInReasonString() {
        if (inReasonString == null) {
            inReasonString = JSONUtils.toJson(in_reason);
        }
        return inReasonString;
    }

    public String getToReasonString() {
        if (toReasonString == null) {
            toReasonString = JSONUtils.toJson(to_reason);
        }
        return toReasonString;
    }

    /**
     * Parses inReasonString on the first call, using an anonymous TypeToken subclass so Gson knows
     * the element type WhiteListReason despite erasure. The parsed list is cached and the same
     * instance is returned afterwards, so a caller that changes it changes this object's state.
     */
    public List<WhiteListReason> getIn_reason() {
        if (in_reason == null) {
            in_reason = JSONUtils.fromJson(inReasonString, new TypeToken<List<WhiteListReason>>() {
            }.getType());
        }
        return in_reason;
    }

    public List<WhiteListReason> getTo_reason() {
        if (to_reason == null) {
            to_reason = JSONUtils.fromJson(toReasonString, new TypeToken<List<WhiteListReason>>() {
            }.getType());
        }
        return to_reason;
    }

    /**
     * Calls getIn_reason first so the field is parsed from the string before it is read directly.
     * Returns a new list holding each entry's reason text in order; a null or empty reason list
     * gives an empty list, never null. For example, two stored reasons give a two-element list of
     * their texts.
     */
    public List<String> getInReasonList() {
        getIn_reason();
        List<String> list = new ArrayList<>();
        if (!ListUtils.isEmpty(in_reason)) {
            for (WhiteListReason reason : in_reason) {
                list.add(reason.reason);
            }
        }
        return list;
    }

    /**
     * Same steps as getInReasonList, applied to the to_ side.
     */
    public List<String> getToReasonList() {
        getTo_reason();
        List<String> list = new ArrayList<>();
        if (!ListUtils.isEmpty(to_reason)) {
            for (WhiteListReason reason : to_reason) {
                list.add(reason.reason);
            }
        }
        return list;
    }
}

/*
 * Holds one follow-up record row: plain columns plus two JSON text columns, customFields and
 * formRule. Each text column is paired with a parsed form. Getters convert lazily between text and
 * parsed form, using Gson to write and JSONUtils to read, and cache whatever they produce.
 * toFormFieldModelMap builds on getCustom_fields to merge the customer id and the parsed custom
 * values into one flat map. Because caches persist, the order of set and get calls decides which
 * value a getter returns.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.JSONUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟进数据库对象:
 *      CRM2 跟进事项:
 */
public class DBExecution implements Serializable {


    protected Long id;
    protected Long customer_id;
    protected Long form_id;
    protected Long insert_time;
    protected Long update_time;
    protected Long company_id;
    protected Long create_uid;
    protected Long update_uid;

    /**
     * JSON text columns. customFields holds an object of custom values and formRule a list of
     * DBFormField entries.
     */
    protected String customFields;
    protected String formRule;
    protected Integer praise_count;
    protected Integer comment_count;
    protected Boolean is_praise;
    protected String form_name;
    protected Long icon_id;
    protected Boolean is_importance;

    /**
     * Parsed forms of formRule and customFields. Each pair is filled lazily from whichever side is
     * set, and a cached side is never recomputed, except that setCustomFields drops the parsed map.
     */
    protected List<DBFormField> form_rule;
    protected Map<String, Object> custom_fields;

    public DBExecution() {
    }

    public DBExecution(Long id) {
        this.id = id;
    }

    /**
     * Takes only the text forms. form_rule and custom_fields stay null until their getters parse
     * the text.
     */
    public DBExecution(Long id, Long customer_id, Long form_id, Long insert_time, Long update_time, Long company_id, Long create_uid, Long update_uid, String customFields, String formRule, Integer praise_count, Integer comment_count, Boolean is_praise, String form_name, Long icon_id, Boolean is_importance) {
        this.id = id;
        this.customer_id = customer_id;
        this.form_id = form_id;
        this.insert_time = insert_time;
        this.update_time = update_time;
        this.company_id = company_id;
        this.create_uid = create_uid;
        this.update_uid = update_uid;
        this.customFields = customFields;
        this.formRule = formRule;
        this.praise_count = praise_count;
        this.comment_count = comment_count;
        this.is_praise = is_praise;
        this.form_name = form_name;
        this.icon_id = icon_id;
        this.is_importance = is_importance;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public Long getForm_id() {
        return form_id;
    }

    public void setForm_id(Long form_id) {
        this.form_id = form_id;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getUpdate_uid() {
        return update_uid;
    }

    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    /**
     * Clearing custom_fields makes the next getCustom_fields call parse the new text instead of
     * returning the map parsed from the old one.
     */
    public void setCustomFields(String customFields) {
        this.customFields = customFields;
        this.custom_fields = null;
    }

    /**
     * Unlike setCustomFields, this keeps any list already cached in form_rule. getForm_rule keeps
     * returning that list while form_rule is non-null.
     */
    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    public Integer getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(Integer praise_count) {
        this.praise_count = praise_count;
    }

    public Integer getComment_count() {
        return comment_count;
    }

    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    public Boolean getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(Boolean is_praise) {
        this.is_praise = is_praise;
    }

    public String getForm_name() {
        return form_name;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    public Long getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(Long icon_id) {
        this.icon_id = icon_id;
    }

    public Boolean getIs_importance() {
        return is_importance;
    }

    public void setIs_importance(Boolean is_importance) {
        this.is_importance = is_importance;
    }

    /**
     * Only when no text is set, serializes custom_fields with a new Gson instance and caches the
     * text. On a fresh bean both sides are null, and Gson turns null into the four-character text
     * "null", which is then cached.
     */
    public String getCustomFields() {
        if (customFields == null) {
            customFields = new Gson().toJson(custom_fields);
        }
        return customFields;
    }

    /**
     * Same pattern as getCustomFields. With form_rule also null, the cached text becomes "null".
     */
    public String getFormRule() {
        if (formRule == null) {
            formRule = new Gson().toJson(form_rule);
        }
        return formRule;
    }

    /**
     * The TypeToken carries the generic Map<String, Object> type through to the parser. A null
     * parse result is not cached, so the parse runs again on each later call.
     */
    public Map<String, Object> getCustom_fields() {
        if (custom_fields == null) {
            Type type = new TypeToken<Map<String, Object>>(){}.getType();
            custom_fields = JSONUtils.fromJson(customFields, type);
        }
        return custom_fields;
    }

    /**
     * Parses with a TypeToken so the list elements come back as DBFormField objects rather than
     * untyped maps. The result is cached once it is non-null.
     */
    public List<DBFormField> getForm_rule() {
        if (form_rule == null) {
            Type type = new TypeToken<List<DBFormField>>(){}.getType();
            form_rule = JSONUtils.fromJson(formRule, type);
        }
        return form_rule;
    }

    /**
     * Calling getCustom_fields first fills the custom_fields field, which putAll then reads
     * directly. customer_id goes in first, so a custom key with the same name overwrites it. For
     * example, customer_id 7 with custom fields {"customer_id":9,"a":1} yields {customer_id=9,
     * a=1}. Each call returns a new map.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("customer_id", customer_id);
        if (getCustom_fields() != null) {
            map.putAll(custom_fields);
        }
        return map;
    }

    /**
     * Reads the fields directly rather than through the getters. No parsing or serializing is
     * triggered, so a side not yet filled prints as null.
     */
    @Override
    public String toString() {
        return "DBExecution{" +
                "id=" + id +
                ", customer_id=" + customer_id +
                ", form_id=" + form_id +
                ", insert_time=" + insert_time +
                ", update_time=" + update_time +
                ", company_id=" + company_id +
                ", create_uid=" + create_uid +
                ", update_uid=" + update_uid +
                ", customFields='" + customFields + '\'' +
                ", formRule='" + formRule + '\'' +
                ", praise_count=" + praise_count +
                ", comment_count=" + comment_count +
                ", is_praise=" + is_praise +
                ", form_name='" + form_name + '\'' +
                ", icon_id=" + icon_id +
                ", form_rule=" + form_rule +
                ", custom_fields=" + custom_fields +
                '}';
    }
}

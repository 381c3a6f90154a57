/*
 * Wraps the fields inherited from DBExecution in a serializable bean with three constructors and
 * overridden accessors for fifteen properties. Most getters read the shared field directly, and
 * every setter writes it. getCustomFields and getFormRule instead call the superclass getter, and
 * toString only defers to the superclass. Both time fields are held as Long here, not as the
 * Strings used for customer times.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBSExecution extends DBExecution implements Serializable {

    /**
     * Assigns nothing, leaving each field as DBExecution's no-arg constructor set it.
     */
    public DBSExecution() {
    }

    /**
     * new DBSExecution(3L) sets only id; every other field stays as DBExecution's constructor left
     * it.
     */
    public DBSExecution(Long id) {
        this.id = id;
    }

    /**
     * Copies fifteen arguments by position without checks. The eight parameters from id to
     * update_uid are all Long, so swapping two of them compiles and stores values in the wrong
     * fields.
     */
    public DBSExecution(Long id, Long customer_id, Long form_id, Long insert_time, Long update_time, Long company_id, Long create_uid, Long update_uid, String customFields, String formRule, Integer praise_count, Integer comment_count, Boolean is_praise, String form_name, Long icon_id) {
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
    public Long getCustomer_id() {
        return this.customer_id;
    }

    @Override
    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    @Override
    public Long getForm_id() {
        return this.form_id;
    }

    @Override
    public void setForm_id(Long form_id) {
        this.form_id = form_id;
    }

    @Override
    public Long getInsert_time() {
        return this.insert_time;
    }

    @Override
    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    @Override
    public Long getUpdate_time() {
        return this.update_time;
    }

    @Override
    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    @Override
    public Long getCompany_id() {
        return this.company_id;
    }

    @Override
    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    @Override
    public Long getCreate_uid() {
        return this.create_uid;
    }

    @Override
    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    @Override
    public Long getUpdate_uid() {
        return this.update_uid;
    }

    @Override
    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    /**
     * Delegates to DBExecution's getter, while setCustomFields writes the field directly, so a set
     * followed by a get returns whatever that getter yields for the stored value.
     */
    @Override
    public String getCustomFields() {
        return super.getCustomFields();
    }

    @Override
    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    /**
     * Same split as customFields: the read goes through the superclass getter, and the write goes
     * to the field.
     */
    @Override
    public String getFormRule() {
        return super.getFormRule();
    }

    @Override
    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    /**
     * Boxed counts may be null; arithmetic on praise_count or comment_count before either is set
     * throws NullPointerException.
     */
    @Override
    public Integer getPraise_count() {
        return this.praise_count;
    }

    @Override
    public void setPraise_count(Integer praise_count) {
        this.praise_count = praise_count;
    }

    @Override
    public Integer getComment_count() {
        return this.comment_count;
    }

    @Override
    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Boxed Boolean that may be null; unboxing it in a condition while unset throws
     * NullPointerException.
     */
    @Override
    public Boolean getIs_praise() {
        return this.is_praise;
    }

    @Override
    public void setIs_praise(Boolean is_praise) {
        this.is_praise = is_praise;
    }

    @Override
    public String getForm_name() {
        return this.form_name;
    }

    @Override
    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    @Override
    public Long getIcon_id() {
        return this.icon_id;
    }

    @Override
    public void setIcon_id(Long icon_id) {
        this.icon_id = icon_id;
    }

    /**
     * Only calls the superclass version, so the output is exactly what DBExecution's toString
     * gives.
     */
    @Override
    public String toString() {
        return super.toString();
    }


}

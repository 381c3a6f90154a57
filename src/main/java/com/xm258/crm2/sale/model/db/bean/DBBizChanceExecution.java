/*
 * Holds one execution record tied to a business chance: it extends DBExecution, adds the
 * business_id link and an is_delete flag, and overrides DBExecution's accessors. Most overrides
 * read and write the inherited fields directly. getCustomFields and getFormRule are the exception:
 * they return whatever DBExecution's versions produce, while the matching setters write the fields
 * here. toString also prints form_rule and custom_fields, which no code here assigns.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBBizChanceExecution extends DBExecution implements Serializable {

    /**
     * Declared here, not inherited. It is null unless the full constructor or setBusiness_id sets
     * it.
     */
    private Long   business_id;     // 商机ID int 商机ID
    /**
     * This Boolean has three states: null from the empty or id-only constructor, or true or false
     * once set. Code reading it must handle null before unboxing.
     */
    private Boolean is_delete;      // 是否删除状态 boolean 1有效0无效

    public DBBizChanceExecution() {
    }

    public DBBizChanceExecution(Long id) {
        this.id = id;
    }

    /**
     * Takes 18 arguments. Here customer_id comes before business_id, while DBBizChanceActive and
     * DBBizChanceContact put business_id second; both are Long, so mixing up the two orders
     * compiles silently. It leaves form_rule and custom_fields unset.
     */
    public DBBizChanceExecution(Long id, Long customer_id, Long business_id, Long form_id, Long insert_time, Long update_time, Long company_id, Long create_uid, Long update_uid, String customFields, String formRule, Integer praise_count, Integer comment_count, Boolean is_praise, String form_name, Long icon_id, Boolean is_delete, Boolean is_importance) {
        this.id = id;
        this.customer_id = customer_id;
        this.business_id = business_id;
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
        this.is_delete = is_delete;
        this.is_importance = is_importance;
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
    public Long getCustomer_id() {
        return customer_id;
    }

    @Override
    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public Long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(Long business_id) {
        this.business_id = business_id;
    }

    @Override
    public Long getForm_id() {
        return form_id;
    }

    @Override
    public void setForm_id(Long form_id) {
        this.form_id = form_id;
    }

    @Override
    public Long getInsert_time() {
        return insert_time;
    }

    @Override
    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    @Override
    public Long getUpdate_time() {
        return update_time;
    }

    @Override
    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    @Override
    public Long getCompany_id() {
        return company_id;
    }

    @Override
    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    @Override
    public Long getCreate_uid() {
        return create_uid;
    }

    @Override
    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    @Override
    public Long getUpdate_uid() {
        return update_uid;
    }

    @Override
    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    /**
     * These two setters write the fields directly, while the matching getters further down
     * delegate to DBExecution, so a value read back goes through superclass code.
     */
    @Override
    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    @Override
    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    @Override
    public Integer getPraise_count() {
        return praise_count;
    }

    @Override
    public void setPraise_count(Integer praise_count) {
        this.praise_count = praise_count;
    }

    @Override
    public Integer getComment_count() {
        return comment_count;
    }

    @Override
    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    @Override
    public Boolean getIs_praise() {
        return is_praise;
    }

    @Override
    public void setIs_praise(Boolean is_praise) {
        this.is_praise = is_praise;
    }

    @Override
    public String getForm_name() {
        return form_name;
    }

    @Override
    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    @Override
    public Long getIcon_id() {
        return icon_id;
    }

    @Override
    public void setIcon_id(Long icon_id) {
        this.icon_id = icon_id;
    }

    /**
     * Only this subclass has is_delete, so reaching it through a DBExecution reference needs a
     * cast.
     */
    public Boolean getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(Boolean is_delete) {
        this.is_delete = is_delete;
    }

    @Override
    public Boolean getIs_importance() {
        return is_importance;
    }

    @Override
    public void setIs_importance(Boolean is_importance) {
        this.is_importance = is_importance;
    }

    /**
     * Unlike the other getters, this one returns DBExecution's result instead of the local field.
     */
    @Override
    public String getCustomFields() {
        return super.getCustomFields();
    }

    @Override
    public String getFormRule() {
        return super.getFormRule();
    }

    /**
     * Prints customFields and formRule from the fields, not through the delegating getters.
     * is_delete appears between comment_count and is_praise, and null Strings show as 'null'
     * inside quotes.
     */
    @Override
    public String toString() {
        return "DBBizChanceExecution{" +
                "business_id=" + business_id +
                ", id=" + id +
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
                ", is_delete=" + is_delete +
                ", is_praise=" + is_praise +
                ", form_name='" + form_name + '\'' +
                ", icon_id=" + icon_id +
                ", is_importance=" + is_importance +
                ", form_rule=" + form_rule +
                ", custom_fields=" + custom_fields +
                '}';
    }
}

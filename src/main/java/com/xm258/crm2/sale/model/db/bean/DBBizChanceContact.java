/*
 * Holds one contact tied to a business chance: it extends DBContact, adds the business_id link,
 * and overrides DBContact's accessors. Most overrides read and write the inherited fields
 * directly. getCustomFields and getFormRule are the exception: they hand back whatever DBContact's
 * own versions return, while the matching setters write the fields here. toString prints the
 * customFields/formRule pair and also the custom_fields/form_rule fields, which no code here
 * assigns.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBBizChanceContact extends DBContact implements Serializable {
    /**
     * The only field declared in this class. It is null unless the full constructor or
     * setBusiness_id sets it.
     */
    private Long business_id; // 机会ID int 联系人所属的机会ID

    public DBBizChanceContact() {
    }

    /**
     * Sets just the inherited id, so business_id and every contact detail stay null until set.
     */
    public DBBizChanceContact(Long id) {
        this.id = id;
    }

    /**
     * Stores 17 arguments as given, with no checks. insert_time, create_uid, update_time and
     * update_uid alternate in that order and are all Long, so a swap still compiles. It never sets
     * custom_fields or form_rule, so those keep whatever DBContact gives them.
     */
    public DBBizChanceContact(Long id, Long business_id, String name, Long customer_id, String mobile, String email, Boolean is_primary, Long insert_time, Long create_uid, Long update_time, Long update_uid, Long company_id, Long service_open_sea_id, Integer module, Boolean is_service_primary, String customFields, String formRule) {
        this.id = id;
        this.business_id = business_id;
        this.name = name;
        this.customer_id = customer_id;
        this.mobile = mobile;
        this.email = email;
        this.is_primary = is_primary;
        this.insert_time = insert_time;
        this.create_uid = create_uid;
        this.update_time = update_time;
        this.update_uid = update_uid;
        this.company_id = company_id;
        this.service_open_sea_id = service_open_sea_id;
        this.module = module;
        this.is_service_primary = is_service_primary;
        this.customFields = customFields;
        this.formRule = formRule;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(Long business_id) {
        this.business_id = business_id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Long getCustomer_id() {
        return customer_id;
    }

    @Override
    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public Boolean getIs_primary() {
        return is_primary;
    }

    @Override
    public void setIs_primary(Boolean is_primary) {
        this.is_primary = is_primary;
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
    public Long getCreate_uid() {
        return create_uid;
    }

    @Override
    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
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
    public Long getUpdate_uid() {
        return update_uid;
    }

    @Override
    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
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
    public Long getService_open_sea_id() {
        return service_open_sea_id;
    }

    @Override
    public void setService_open_sea_id(Long service_open_sea_id) {
        this.service_open_sea_id = service_open_sea_id;
    }

    @Override
    public Integer getModule() {
        return module;
    }

    @Override
    public void setModule(Integer module) {
        this.module = module;
    }

    /**
     * is_service_primary is a flag separate from is_primary, and setting one leaves the other as
     * it was.
     */
    @Override
    public Boolean getIs_service_primary() {
        return is_service_primary;
    }

    @Override
    public void setIs_service_primary(Boolean is_service_primary) {
        this.is_service_primary = is_service_primary;
    }

    /**
     * The setters write the fields directly, but the getters for these two go through DBContact's
     * versions. Reading a value back therefore depends on that superclass code, not only on what
     * was stored here.
     */
    @Override
    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    @Override
    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    /**
     * Delegates to DBContact rather than returning the local field as the other getters do.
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
     * Reads customFields and formRule straight from the fields, not through the delegating
     * getters. It appends custom_fields and form_rule without quotes, so it shows the inherited
     * values as they stand, including null for a record built by any constructor here.
     */
    @Override
    public String toString() {
        return "DBBizChanceContact{" +
                "business_id=" + business_id +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", customer_id=" + customer_id +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", is_primary=" + is_primary +
                ", insert_time=" + insert_time +
                ", create_uid=" + create_uid +
                ", update_time=" + update_time +
                ", update_uid=" + update_uid +
                ", company_id=" + company_id +
                ", service_open_sea_id=" + service_open_sea_id +
                ", module=" + module +
                ", is_service_primary=" + is_service_primary +
                ", customFields='" + customFields + '\'' +
                ", formRule='" + formRule + '\'' +
                ", custom_fields=" + custom_fields +
                ", form_rule=" + form_rule +
                '}';
    }
}

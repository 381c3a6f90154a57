/*
 * Subclass of DBContact that fills its inherited contact fields through constructors and exposes
 * them through accessors. Plain fields are read and written directly, while customFields, formRule
 * and toString go through DBContact's own methods. Their setters write the raw field, so the value
 * stored here is what those superclass getters start from. Nothing here validates the mobile or
 * email text or ties is_primary to is_service_primary.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBSContact extends DBContact implements Serializable {
    public DBSContact() {
    }

    /**
     * Sets only the id; all other fields keep DBContact's initial values.
     */
    public DBSContact(Long id) {
        this.id = id;
    }

    /**
     * Assigns each of its sixteen arguments to the inherited field of the same name; customFields
     * and formRule are taken as raw strings and are not parsed here.
     */
    public DBSContact(Long id, String name, Long customer_id, String mobile, String email, Boolean is_primary, Long insert_time, Long create_uid, Long update_time, Long update_uid, Long company_id, Long service_open_sea_id,
                      Integer module, Boolean is_service_primary, String customFields, String formRule) {
        this.id = id;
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

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCustomer_id() {
        return this.customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * Mobile and email are stored as given, with no format check in this class.
     */
    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * is_primary and is_service_primary are separate boxed flags; either getter can return null,
     * and setting one never changes the other.
     */
    public Boolean getIs_primary() {
        return this.is_primary;
    }

    public void setIs_primary(Boolean is_primary) {
        this.is_primary = is_primary;
    }

    public Long getInsert_time() {
        return this.insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getCreate_uid() {
        return this.create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Long getUpdate_uid() {
        return this.update_uid;
    }

    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    public Long getCompany_id() {
        return this.company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public Long getService_open_sea_id() {
        return this.service_open_sea_id;
    }

    public void setService_open_sea_id(Long service_open_sea_id) {
        this.service_open_sea_id = service_open_sea_id;
    }

    public Integer getModule() {
        return this.module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public Boolean getIs_service_primary() {
        return this.is_service_primary;
    }

    public void setIs_service_primary(Boolean is_service_primary) {
        this.is_service_primary = is_service_primary;
    }

    /**
     * Writes the field directly, while getCustomFields reads through the superclass getter, so
     * what comes back depends on how DBContact reads this field.
     */
    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    /**
     * Delegates to DBContact rather than returning customFields directly.
     */
    public String getCustomFields() {
        return super.getCustomFields();
    }

    public String getFormRule() {
        return super.getFormRule();
    }

    /**
     * Uses DBContact's string form.
     */
    public String toString() {
        return super.toString();
    }
}

/*
 * Serializable subclass of DBRuleOpenSea that redefines the parent's accessors over the inherited
 * fields and adds constructors. Most getters and setters read or write their field directly. The
 * getters for fetchRuleString, recoveryRuleString and usersString, and toString, hand off to the
 * parent implementation. Their setters still assign the field directly, so writes skip the parent
 * setter while reads go through the parent getter.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBSRuleOpenSea extends DBRuleOpenSea implements Serializable {
    /**
     * Leaves every inherited field at its initial value, ready to be filled through the setters.
     */
    public DBSRuleOpenSea() {
    }

    /**
     * Assigns only id; all other fields keep their initial values.
     */
    public DBSRuleOpenSea(Long id) {
        this.id = id;
    }

    /**
     * Assigns each of the fourteen arguments to the inherited field of the same name, without
     * checks. The Boolean flags and the Long ids and times sit next to others of the same type, so
     * a swapped pair still compiles.
     */
    public DBSRuleOpenSea(Long id, String title, Boolean is_using, Boolean is_system, String description, Integer fetch_type, Long insert_time, Long update_time, Long create_uid, Long update_uid, Long company_id, String fetchRuleString, String recoveryRuleString, String usersString) {
        this.id = id;
        this.title = title;
        this.is_using = is_using;
        this.is_system = is_system;
        this.description = description;
        this.fetch_type = fetch_type;
        this.insert_time = insert_time;
        this.update_time = update_time;
        this.create_uid = create_uid;
        this.update_uid = update_uid;
        this.company_id = company_id;
        this.fetchRuleString = fetchRuleString;
        this.recoveryRuleString = recoveryRuleString;
        this.usersString = usersString;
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
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * is_using and is_system are nullable Boolean objects, so a caller that unboxes them to
     * boolean needs a null check first.
     */
    @Override
    public Boolean getIs_using() {
        return is_using;
    }

    @Override
    public void setIs_using(Boolean is_using) {
        this.is_using = is_using;
    }

    @Override
    public Boolean getIs_system() {
        return is_system;
    }

    @Override
    public void setIs_system(Boolean is_system) {
        this.is_system = is_system;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Integer getFetch_type() {
        return fetch_type;
    }

    @Override
    public void setFetch_type(Integer fetch_type) {
        this.fetch_type = fetch_type;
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

    @Override
    public Long getCompany_id() {
        return company_id;
    }

    @Override
    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    /**
     * Replaces only the raw rule string; nothing else on the object is updated from it here.
     */
    @Override
    public void setFetchRuleString(String fetchRuleString) {
        this.fetchRuleString = fetchRuleString;
    }

    @Override
    public void setRecoveryRuleString(String recoveryRuleString) {
        this.recoveryRuleString = recoveryRuleString;
    }

    @Override
    public void setUsersString(String usersString) {
        this.usersString = usersString;
    }

    /**
     * Reads go to the parent getter, so any conversion the parent does on read applies, unlike the
     * direct setter above.
     */
    @Override
    public String getFetchRuleString() {
        return super.getFetchRuleString();
    }

    @Override
    public String getRecoveryRuleString() {
        return super.getRecoveryRuleString();
    }

    @Override
    public String getUsersString() {
        return super.getUsersString();
    }

    /**
     * Delegates entirely to DBRuleOpenSea, so the text shows whatever the parent chooses to print.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}

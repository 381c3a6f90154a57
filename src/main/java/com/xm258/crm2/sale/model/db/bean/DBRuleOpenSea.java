/*
 * Holds one rule record with plain columns plus a fetch rule, a recovery rule and a user list.
 * Each of the three is kept both as JSON text and as a parsed object. Each get*String method
 * serializes the object through JSONUtils only while the text is null, and each object getter
 * parses the text only while the object is null; either result is cached in its field. The class
 * has setters for the text forms but none for the parsed forms, so inside this class the parsed
 * forms come only from parsing the text.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.bean.FetchRuleBean;
import com.xm258.crm2.sale.model.bean.RecoveryRuleBean;

import java.io.Serializable;
import java.util.List;

public class DBRuleOpenSea implements Serializable {

    protected Long id;
    protected String title;
    protected Boolean is_using;
    protected Boolean is_system;
    protected String description;
    protected Integer fetch_type;
    protected Long insert_time;
    protected Long update_time;
    protected Long create_uid;
    protected Long update_uid;
    protected Long company_id;
    /**
     * Text forms of fetch_rule, recovery_rule and users; the long constructor fills these and
     * never the parsed objects.
     */
    protected String fetchRuleString;
    protected String recoveryRuleString;
    protected String usersString;

    /**
     * Protected and without setters here: code in this package or a subclass can assign them
     * directly. A get*String call then serializes them if the matching text is still null.
     */
    protected FetchRuleBean fetch_rule;
    protected RecoveryRuleBean recovery_rule;
    protected List<Long> users;


    public DBRuleOpenSea() {

    }

    public DBRuleOpenSea(final Long id) {
        this.id = id;
    }

    /**
     * Parameter order is fixed, and neighbours often share a type (runs of Long, three Strings at
     * the end), so swapped arguments still compile.
     */
    public DBRuleOpenSea(final Long id, final String title, final Boolean is_using, final Boolean is_system, final String description, final Integer fetch_type, final Long insert_time, final Long update_time, final Long create_uid, final Long update_uid, final Long company_id, final String fetchRuleString, final String recoveryRuleString, final String usersString) {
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

    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public Boolean getIs_using() {
        return this.is_using;
    }

    public void setIs_using(final Boolean is_using) {
        this.is_using = is_using;
    }

    public Boolean getIs_system() {
        return this.is_system;
    }

    public void setIs_system(final Boolean is_system) {
        this.is_system = is_system;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Integer getFetch_type() {
        return this.fetch_type;
    }

    public void setFetch_type(final Integer fetch_type) {
        this.fetch_type = fetch_type;
    }

    public Long getInsert_time() {
        return this.insert_time;
    }

    public void setInsert_time(final Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(final Long update_time) {
        this.update_time = update_time;
    }

    public Long getCreate_uid() {
        return this.create_uid;
    }

    public void setCreate_uid(final Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getUpdate_uid() {
        return this.update_uid;
    }

    public void setUpdate_uid(final Long update_uid) {
        this.update_uid = update_uid;
    }

    public Long getCompany_id() {
        return this.company_id;
    }

    public void setCompany_id(final Long company_id) {
        this.company_id = company_id;
    }

    /**
     * Replacing the text does not clear a parsed fetch_rule already cached, so getFetch_rule keeps
     * returning the earlier object.
     */
    public void setFetchRuleString(final String fetchRuleString) {
        this.fetchRuleString = fetchRuleString;
    }

    public void setRecoveryRuleString(final String recoveryRuleString) {
        this.recoveryRuleString = recoveryRuleString;
    }

    public void setUsersString(final String usersString) {
        this.usersString = usersString;
    }

    /**
     * Serializes fetch_rule only while no text is cached. After the first call the text stays
     * fixed even if the object is later changed in place.
     */
    public String getFetchRuleString() {
        if (this.fetchRuleString == null) {
            this.fetchRuleString = JSONUtils.toJson(this.fetch_rule);
        }

        return this.fetchRuleString;
    }

    public String getRecoveryRuleString() {
        if (this.recoveryRuleString == null) {
            this.recoveryRuleString = JSONUtils.toJson(this.recovery_rule);
        }

        return this.recoveryRuleString;
    }

    public String getUsersString() {
        if (this.usersString == null) {
            this.usersString = JSONUtils.toJson(this.users);
        }

        return this.usersString;
    }

    /**
     * Parses fetchRuleString on the first call and caches the result. The same instance is
     * returned afterwards, so changes made on it persist in this record but do not reach
     * fetchRuleString once that is set.
     */
    public FetchRuleBean getFetch_rule() {
        if (this.fetch_rule == null) {
            this.fetch_rule = JSONUtils.fromJson(this.fetchRuleString, FetchRuleBean.class);
        }

        return this.fetch_rule;
    }

    /**
     * Same caching rule as getFetch_rule, applied to recoveryRuleString.
     */
    public RecoveryRuleBean getRecovery_rule() {
        if (this.recovery_rule == null) {
            this.recovery_rule = JSONUtils.fromJson(this.recoveryRuleString, RecoveryRuleBean.class);
        }

        return this.recovery_rule;
    }

    public List<Long> getUsers() {
        if (this.users == null) {
            // The anonymous TypeToken keeps List<Long> at runtime so the parser can build Long
            // elements, which a raw List class could not request.
            this.users = JSONUtils.fromJson(this.usersString, new TypeToken<List<Long>>(){}.getType());
        }

        return this.users;
    }

    /**
     * Reads fields directly, so parts no getter has converted yet print as null.
     */
    @Override
    public String toString() {
        return "DBRuleOpenSea{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", is_using=" + is_using +
                ", is_system=" + is_system +
                ", description='" + description + '\'' +
                ", fetch_type=" + fetch_type +
                ", insert_time=" + insert_time +
                ", update_time=" + update_time +
                ", create_uid=" + create_uid +
                ", update_uid=" + update_uid +
                ", company_id=" + company_id +
                ", fetchRuleString='" + fetchRuleString + '\'' +
                ", recoveryRuleString='" + recoveryRuleString + '\'' +
                ", usersString='" + usersString + '\'' +
                ", fetch_rule=" + fetch_rule +
                ", recovery_rule=" + recovery_rule +
                ", users=" + users +
                '}';
    }
}

/*
 * Holds one contact's stored columns (name, mobile, email, owning customer_id, creator and updater
 * ids and times) together with custom fields and form rules. The custom fields and form rules are
 * each kept twice, as JSON text and as a parsed Map or List of DBFormField. The two forms are
 * linked only through lazy getters: getCustomFields and getFormRule serialize with Gson when the
 * text is null, and getCustom_fields and getForm_rule parse through JSONUtils when the object is
 * null. Each getter caches what it builds, so whichever side is filled first decides the other.
 * toFormFieldModelMap merges the basic columns with the parsed custom fields into one keyed map.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.bean.CustomerInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 只是联系人的简单信息
 */

public class DBContact implements Serializable {

    protected Long id;
    protected String name;
    protected Long customer_id;
    protected String mobile;
    protected String email;
    protected Boolean is_primary;
    protected Long insert_time;
    protected Long create_uid;
    protected Long update_time;
    protected Long update_uid;
    protected Long company_id;
    protected Long service_open_sea_id;
    protected Integer module;
    protected Boolean is_service_primary;
    /**
     * customFields and formRule are the JSON text of custom_fields and form_rule below; each pair
     * is one value in two forms, kept in step only by the lazy getters.
     */
    protected String customFields;
    protected String formRule;
    protected String wechat_name;
    protected Long wechat_relation_id;

    /**
     * Not taken by the full constructor and not printed by toString; only its own setter and
     * getter touch it.
     */
    protected CustomerInfo customer_info;

    protected Map<String, Object> custom_fields;
    protected List<DBFormField> form_rule;

    public DBContact() {
    }

    public DBContact(Long id) {
        this.id = id;
    }

    /**
     * Takes only the JSON text forms of custom fields and form rule; the parsed map and list start
     * null and are built on the first call to getCustom_fields or getForm_rule. Many neighbouring
     * arguments share a type (Long, String, Boolean), so a swapped order still compiles.
     */
    public DBContact(Long id, String name, Long customer_id, String mobile, String email, Boolean is_primary, Long insert_time, Long create_uid, Long update_time, Long update_uid, Long company_id, Long service_open_sea_id, Integer module, Boolean is_service_primary, String customFields, String formRule, String wechat_name, Long wechat_relation_id) {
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
        this.wechat_name = wechat_name;
        this.wechat_relation_id = wechat_relation_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getIs_primary() {
        return is_primary;
    }

    public void setIs_primary(Boolean is_primary) {
        this.is_primary = is_primary;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Long getUpdate_uid() {
        return update_uid;
    }

    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    public Long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public Long getService_open_sea_id() {
        return service_open_sea_id;
    }

    public void setService_open_sea_id(Long service_open_sea_id) {
        this.service_open_sea_id = service_open_sea_id;
    }

    public Integer getModule() {
        return module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public Boolean getIs_service_primary() {
        return is_service_primary;
    }

    public void setIs_service_primary(Boolean is_service_primary) {
        this.is_service_primary = is_service_primary;
    }

    /**
     * Replacing the text does not clear an already parsed custom_fields, so getCustom_fields keeps
     * returning the earlier map until setCustom_fields(null) is called.
     */
    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    public String getWechat_name() {
        return wechat_name;
    }

    public void setWechat_name(String wechat_name) {
        this.wechat_name = wechat_name;
    }

    public void setWechat_relation_id(Long wechat_relation_id) {
        this.wechat_relation_id = wechat_relation_id;
    }

    /**
     * Returns 0 in place of null so a caller can unbox the result directly; the field itself stays
     * null.
     */
    public Long getWechat_relation_id() {
        return wechat_relation_id == null ? 0 : wechat_relation_id;
    }

    public CustomerInfo getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(CustomerInfo customer_info) {
        this.customer_info = customer_info;
    }

    /**
     * Serializes custom_fields with Gson only while the text is null, then caches it. For example,
     * a map {level=2} gives {"level":2}. If the map is also null, Gson writes the text null, which
     * is cached like any other value, so a later setCustom_fields no longer changes this result.
     */
    public String getCustomFields() {
        if (customFields == null) {
            customFields = new Gson().toJson(custom_fields);
        }
        return customFields;
    }

    /**
     * Same lazy rule as getCustomFields: form_rule is turned into JSON once and that text is
     * reused on every later call.
     */
    public String getFormRule() {
        if (formRule == null) {
            formRule = new Gson().toJson(form_rule);
        }
        return formRule;
    }

    /**
     * Parses customFields through JSONUtils into a map when no map is held yet; a non-null result
     * is cached, while a null result makes the next call parse again.
     */
    public Map<String, Object> getCustom_fields() {
        if (custom_fields == null) {
            custom_fields = JSONUtils.fromJson(customFields, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return custom_fields;
    }

    /**
     * Parses formRule into a list of DBFormField the same way; the anonymous TypeToken subclass
     * carries the generic element type, which a plain List.class would lose.
     */
    public List<DBFormField> getForm_rule() {
        if (form_rule == null) {
            form_rule = JSONUtils.fromJson(formRule, new TypeToken<List<DBFormField>>() {
            }.getType());
        }
        return form_rule;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    public void setForm_rule(List<DBFormField> form_rule) {
        this.form_rule = form_rule;
    }

    /**
     * Builds a flat map of name, customer_id, mobile, email and wechat_name, then adds every
     * custom field on top. getCustom_fields is called first so the map is parsed from text if
     * needed, which lets the next line read the field directly. Custom keys overwrite base ones:
     * with name A and custom fields {name=X, f1=3}, the result holds name=X and f1=3.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("customer_id", customer_id);
        map.put("mobile", mobile);
        map.put("email", email);
        map.put("wechat_name", wechat_name);
        if (getCustom_fields() !=null) {
            map.putAll(custom_fields);
        }
        return map;
    }

    /**
     * Prints fields as currently stored without calling the lazy getters, so a side not yet
     * derived prints as null.
     */
    @Override
    public String toString() {
        return "DBContact{" +
                "id=" + id +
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

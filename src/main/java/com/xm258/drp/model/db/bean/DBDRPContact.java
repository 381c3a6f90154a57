/*
 * Holds one distribution-system contact record and converts it for display and form editing.
 * Custom fields and form rules each exist in two forms, a JSON string and a parsed Map or List.
 * For each pair, the getters fill whichever side is null from the other on first access and cache
 * it, so the two match only until a setter replaces one side. transformToContactModel copies a
 * subset of fields into a ContactModel. toFormFieldModelMap flattens the fixed fields and the
 * parsed custom fields into one map keyed by field name.
 */
package com.xm258.drp.model.db.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.model.vo.TagsModel;
import com.xm258.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分销系统联系人
 */
public class DBDRPContact implements Serializable {

    /**
     * 联系人id
     */
    private Long id;

    /**
     * 姓名
     */
    private String name;

    /**
     * 联系人姓名拼音
     */
    private String contact_pinyin;

    /**
     * 客户id
     */
    private Long customer_id;

    /**
     * 联系电话
     */
    private String mobile;

    /**
     * 电子邮箱
     */
    private String email;

    /**
     * 联系人创建时间
     */
    private Long insert_time;

    /**
     * 联系人创建用户ID
     */
    private Long create_uid;

    /**
     * 联系人更新时间
     */
    private Long update_time;

    /**
     * 联系人更新用户ID
     */
    private Long update_uid;

    /**
     * 公司ID
     */
    private Long company_id;

    /**
     * 模块
     */
    private Integer module;

    /**
     * crm联系人主要联系人
     */
    private Boolean is_primary;

    /**
     * 是否客服主要联系人
     */
    private Boolean is_service_primary;

    /**
     * 是否主要联系人
     */
    private Boolean is_drp_primary;

    /**
     * 回收时间
     */
    private Long recovery_time;

    /**
     * 自定义字段数据
     */
    private String customFields;

    /**
     * 表单规则
     */
    private String formRule;

    /**
     * Parsed counterpart of customFields. getCustom_fields fills it from the string when it is
     * null, and getCustomFields serializes it back when the string is null.
     */
    private Map<String, Object> custom_fields;  // 自定义字段（反序列化对象形式）
    /**
     * Parsed counterpart of formRule. getForm_rule and getFormRule keep this pair in the same lazy
     * two-way manner as the custom field pair.
     */
    private List<DBFormField> form_rule; // 表单规则（反序列化对象形式）

    public DBDRPContact() {
    }

    public DBDRPContact(Long id) {
        this.id = id;
    }

    /**
     * Receives only the JSON string forms. custom_fields and form_rule stay null here and are
     * parsed on the first call to their getters.
     */
    public DBDRPContact(Long id, String name, String contact_pinyin, Long customer_id, String mobile, String email, Long insert_time, Long create_uid, Long update_time, Long update_uid, Long company_id, Integer module, Boolean is_primary, Boolean is_service_primary, Boolean is_drp_primary, Long recovery_time, String customFields, String formRule) {
        this.id = id;
        this.name = name;
        this.contact_pinyin = contact_pinyin;
        this.customer_id = customer_id;
        this.mobile = mobile;
        this.email = email;
        this.insert_time = insert_time;
        this.create_uid = create_uid;
        this.update_time = update_time;
        this.update_uid = update_uid;
        this.company_id = company_id;
        this.module = module;
        this.is_primary = is_primary;
        this.is_service_primary = is_service_primary;
        this.is_drp_primary = is_drp_primary;
        this.recovery_time = recovery_time;
        this.customFields = customFields;
        this.formRule = formRule;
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

    public String getContact_pinyin() {
        return contact_pinyin;
    }

    public void setContact_pinyin(String contact_pinyin) {
        this.contact_pinyin = contact_pinyin;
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

    public Integer getModule() {
        return module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public Boolean getIs_primary() {
        return is_primary;
    }

    public void setIs_primary(Boolean is_primary) {
        this.is_primary = is_primary;
    }

    public Boolean getIs_service_primary() {
        return is_service_primary;
    }

    public void setIs_service_primary(Boolean is_service_primary) {
        this.is_service_primary = is_service_primary;
    }

    public Boolean getIs_drp_primary() {
        return is_drp_primary;
    }

    public void setIs_drp_primary(Boolean is_drp_primary) {
        this.is_drp_primary = is_drp_primary;
    }

    public Long getRecovery_time() {
        return recovery_time;
    }

    public void setRecovery_time(Long recovery_time) {
        this.recovery_time = recovery_time;
    }

    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    /**
     * Serializes custom_fields only when no string is cached. If both are null, Gson writes the
     * text "null", which is then cached and returned. Once a string is cached, later
     * setCustom_fields calls leave it unchanged until setCustomFields(null) clears it.
     */
    public String getCustomFields() {
        if (customFields == null)
            customFields = new Gson().toJson(custom_fields);
        return customFields;
    }

    /**
     * Follows the same lazy rule as getCustomFields, for the form rule list: a cached string takes
     * precedence over any later form_rule change.
     */
    public String getFormRule() {
        if (formRule == null)
            formRule = new Gson().toJson(form_rule);
        return formRule;
    }

    /**
     * Parses customFields into a map on the first call and caches it. The map itself is returned,
     * so edits to it persist in this object. A later setCustomFields does not re-parse while the
     * map is non-null.
     */
    public Map<String, Object> getCustom_fields() {
        if (custom_fields == null)
            custom_fields = JSONUtils.fromJson(customFields, new TypeToken<Map<String, Object>>() {
            }.getType());
        return custom_fields;
    }

    /**
     * Parses formRule into DBFormField entries. The Gson TypeToken keeps the generic element type
     * at runtime. The result is cached the same way as in getCustom_fields.
     */
    public List<DBFormField> getForm_rule() {
        if (form_rule == null)
            form_rule = JSONUtils.fromJson(formRule, new TypeToken<List<DBFormField>>() {
            }.getType());
        return form_rule;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    public void setForm_rule(List<DBFormField> form_rule) {
        this.form_rule = form_rule;
    }

    /**
     * A null is_drp_primary is treated as false.
     * tags is assigned only for a DRP primary contact and is otherwise left as ContactModel's
     * default.
     */
    public ContactModel transformToContactModel() {
        ContactModel model = new ContactModel();
        model.name = this.getName();
        model.mobile = CommonUtils.normalizeListString(this.getMobile());
        model.id = this.getId();
        model.customer_id = this.getCustomer_id();
        // Copies the CRM is_primary flag. is_drp_primary is not copied and only decides the tag
        // below.
        model.is_primary = this.is_primary;
        List<TagsModel> list = new ArrayList<>();
        if (Boolean.TRUE.equals(is_drp_primary)) {
            list.add(new TagsModel(0, "主要联系人", R.color.white, R.color.crm_contact_bg));
            model.tags = list;
        }
        return model;
    }

    /**
     * Builds a flat map for form editing: the five fixed keys first, then every parsed custom
     * field. Because putAll runs last, a custom field with the same name as a fixed key, such as
     * "email", replaces the stored email value.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("customer_id", customer_id);
        map.put("mobile", mobile);
        map.put("email", email);
        map.put("is_drp_primary", is_drp_primary);
        // Calling the getter, not the field, forces the lazy parse from customFields. putAll then
        // reads the field the getter just cached.
        if (getCustom_fields() != null) {
            map.putAll(custom_fields);
        }
        return map;
    }

    @Override
    public String toString() {
        // Reads fields directly, so it shows whichever JSON or parsed forms happen to be cached
        // and triggers no parsing.
        return "DBDRPContact{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", contact_pinyin='" + contact_pinyin + '\'' +
                ", customer_id=" + customer_id +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", insert_time=" + insert_time +
                ", create_uid=" + create_uid +
                ", update_time=" + update_time +
                ", update_uid=" + update_uid +
                ", company_id=" + company_id +
                ", module=" + module +
                ", is_primary=" + is_primary +
                ", is_service_primary=" + is_service_primary +
                ", is_drp_primary=" + is_drp_primary +
                ", recovery_time=" + recovery_time +
                ", customFields='" + customFields + '\'' +
                ", formRule='" + formRule + '\'' +
                ", custom_fields=" + custom_fields +
                ", form_rule=" + form_rule +
                '}';
    }
}

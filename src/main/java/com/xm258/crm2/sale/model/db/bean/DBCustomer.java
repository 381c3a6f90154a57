/*
 * Holds one customer record's columns, from owner and open_sea_id to activity counters, times and
 * flags. It also keeps four values both as JSON text and as parsed objects: the address, the
 * cooperator list, the form rules and the custom fields. A text getter serializes its object
 * through JSONUtils when the text is null, and a parsed getter deserializes the text when the
 * object is null. Both kinds of getter cache the result, so whichever side was set first decides
 * the other. toFormFieldModelMap and transform read through those getters to build a flat field
 * map and a BaseCustomerModel.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.bean.CooperatorBean;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.form.model.FormAddressFieldModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户 按照表的字段定义 && 列表返回的字段定义
 */
public class DBCustomer implements Serializable {

    protected Long id;
    protected String name;
    protected Long owner_uid;
    protected Integer is_important;//1为标记重要 0 取消标记
    protected Long company_id;
    protected Boolean is_delete;
    protected Long open_sea_id;
    protected Long primary_contact_id;
    //跟进状态
    protected Long last_active_time;
    protected String last_active_content;
    protected Long last_fetch_uid;
    protected Long last_active_uid;
    protected Integer active_count;
    protected Integer back_opensea_count;
    protected Integer change_owner_count;
    protected Long last_active_record_time;
    protected Long last_order_time;
    protected Long back_opensea_time;
    protected String back_opensea_reason;
    /**
     * recovery_time, insert_time, update_time and action_time are Strings while the other time
     * fields are Long, so they must be compared or formatted as text, not as numbers.
     */
    protected String recovery_time;
    protected String insert_time;
    protected String update_time;
    protected String action_time;
    protected Long update_uid;
    protected Integer action_type;
    protected Integer order_count;
    protected Long department_id;
    protected Long create_uid;
    protected Long crm_uid;

    protected Boolean is_white; //是否在白名单
    protected String cooperator_ids; //协作人ids
    protected String group_ids;   //跟进小组的id
    protected Long start_order_time; //首次成交时间
    protected Boolean is_recycle; //是否在回收站
    protected Boolean is_inventory;//是否在仓库

    /**
     * customer_address, cooperatorString, formRule and customFields are JSON text; each pairs with
     * a parsed field below (customerAddress, cooperator, form_rule, custom_fields), and the lazy
     * getters fill whichever side is missing.
     */
    protected String customer_address;
    protected String cooperatorString;
    protected String formRule;
    protected String customFields;

    /**
     * Parsed forms; the full constructor takes none of them, so after construction they stay null
     * until their getters parse the matching text.
     */
    protected FormAddressFieldModel customerAddress;
    protected List<CooperatorBean> cooperator;
    protected List<DBFormField> form_rule;
    protected Map<String, Object> custom_fields;
    protected Integer add_owner;
    protected Long wechat_relation_id;


    public DBCustomer() {
    }

    public DBCustomer(Long id) {
        this.id = id;
    }

    /**
     * Takes the columns in the order the fields are declared, including the four JSON text fields
     * but skipping the parsed objects. Many neighbours share a type, such as insert_time,
     * update_time and action_time (all String), so a swapped order compiles and silently stores
     * values in the wrong columns.
     */
    public DBCustomer(Long id, String name, Long owner_uid, Integer is_important, Long company_id, Boolean is_delete, Long open_sea_id, Long primary_contact_id, Long last_active_time, String last_active_content, Long last_fetch_uid, Long last_active_uid, Integer active_count, Integer back_opensea_count, Integer change_owner_count, Long last_active_record_time, Long last_order_time, Long back_opensea_time, String back_opensea_reason, String recovery_time, String insert_time, String update_time, String action_time, Long update_uid, Integer action_type, Integer order_count, Long department_id, Long create_uid,Long crm_uid,Boolean is_white, String cooperator_ids, String group_ids, Long start_order_time, Boolean is_recycle, Boolean is_inventory, String customer_address, String cooperatorString, String formRule, String customFields,Integer add_owner,Long wechat_relation_id) {
        this.id = id;
        this.name = name;
        this.owner_uid = owner_uid;
        this.is_important = is_important;
        this.company_id = company_id;
        this.is_delete = is_delete;
        this.open_sea_id = open_sea_id;
        this.primary_contact_id = primary_contact_id;
        this.last_active_time = last_active_time;
        this.last_active_content = last_active_content;
        this.last_fetch_uid = last_fetch_uid;
        this.last_active_uid = last_active_uid;
        this.active_count = active_count;
        this.back_opensea_count = back_opensea_count;
        this.change_owner_count = change_owner_count;
        this.last_active_record_time = last_active_record_time;
        this.last_order_time = last_order_time;
        this.back_opensea_time = back_opensea_time;
        this.back_opensea_reason = back_opensea_reason;
        this.recovery_time = recovery_time;
        this.insert_time = insert_time;
        this.update_time = update_time;
        this.action_time = action_time;
        this.update_uid = update_uid;
        this.action_type = action_type;
        this.order_count = order_count;
        this.department_id = department_id;
        this.create_uid = create_uid;
        this.crm_uid = crm_uid;
        this.is_white = is_white;
        this.cooperator_ids = cooperator_ids;
        this.group_ids = group_ids;
        this.start_order_time = start_order_time;
        this.is_recycle = is_recycle;
        this.is_inventory = is_inventory;
        this.customer_address = customer_address;
        this.cooperatorString = cooperatorString;
        this.formRule = formRule;
        this.customFields = customFields;
        this.add_owner = add_owner;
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

    public Long getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(Long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public Integer getIs_important() {
        return is_important;
    }

    public void setIs_important(Integer is_important) {
        this.is_important = is_important;
    }

    public Long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public Boolean getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(Boolean is_delete) {
        this.is_delete = is_delete;
    }

    public Long getOpen_sea_id() {
        return open_sea_id;
    }

    public void setOpen_sea_id(Long open_sea_id) {
        this.open_sea_id = open_sea_id;
    }

    public Long getPrimary_contact_id() {
        return primary_contact_id;
    }

    public void setPrimary_contact_id(Long primary_contact_id) {
        this.primary_contact_id = primary_contact_id;
    }

    public Long getLast_active_time() {
        return last_active_time;
    }

    public void setLast_active_time(Long last_active_time) {
        this.last_active_time = last_active_time;
    }

    public String getLast_active_content() {
        return last_active_content;
    }

    public void setLast_active_content(String last_active_content) {
        this.last_active_content = last_active_content;
    }

    public Long getLast_fetch_uid() {
        return last_fetch_uid;
    }

    public void setLast_fetch_uid(Long last_fetch_uid) {
        this.last_fetch_uid = last_fetch_uid;
    }

    public Long getLast_active_uid() {
        return last_active_uid;
    }

    public void setLast_active_uid(Long last_active_uid) {
        this.last_active_uid = last_active_uid;
    }

    public Integer getActive_count() {
        return active_count;
    }

    public void setActive_count(Integer active_count) {
        this.active_count = active_count;
    }

    public Integer getBack_opensea_count() {
        return back_opensea_count;
    }

    public void setBack_opensea_count(Integer back_opensea_count) {
        this.back_opensea_count = back_opensea_count;
    }

    public Integer getChange_owner_count() {
        return change_owner_count;
    }

    public void setChange_owner_count(Integer change_owner_count) {
        this.change_owner_count = change_owner_count;
    }

    public Long getLast_active_record_time() {
        return last_active_record_time;
    }

    public void setLast_active_record_time(Long last_active_record_time) {
        this.last_active_record_time = last_active_record_time;
    }

    public Long getLast_order_time() {
        return last_order_time;
    }

    public void setLast_order_time(Long last_order_time) {
        this.last_order_time = last_order_time;
    }

    public Long getBack_opensea_time() {
        return back_opensea_time;
    }

    public void setBack_opensea_time(Long back_opensea_time) {
        this.back_opensea_time = back_opensea_time;
    }

    public String getBack_opensea_reason() {
        return back_opensea_reason;
    }

    public void setBack_opensea_reason(String back_opensea_reason) {
        this.back_opensea_reason = back_opensea_reason;
    }

    public String getRecovery_time() {
        return recovery_time;
    }

    public void setRecovery_time(String recovery_time) {
        this.recovery_time = recovery_time;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getAction_time() {
        return action_time;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }

    public Long getUpdate_uid() {
        return update_uid;
    }

    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    public Integer getAction_type() {
        return action_type;
    }

    public void setAction_type(Integer action_type) {
        this.action_type = action_type;
    }

    public Integer getOrder_count() {
        return order_count;
    }

    public void setOrder_count(Integer order_count) {
        this.order_count = order_count;
    }

    public Long getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(Long department_id) {
        this.department_id = department_id;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getCrm_uid() {
        return crm_uid;
    }

    public void setCrm_uid(Long crm_uid) {
        this.crm_uid = crm_uid;
    }

    public Boolean getIs_white() {
        return is_white;
    }

    public void setIs_white(Boolean is_white) {
        this.is_white = is_white;
    }

    public String getCooperator_ids() {
        return cooperator_ids;
    }

    public void setCooperator_ids(String cooperator_ids) {
        this.cooperator_ids = cooperator_ids;
    }

    public String getGroup_ids() {
        return group_ids;
    }

    public void setGroup_ids(String group_ids) {
        this.group_ids = group_ids;
    }

    public Long getStart_order_time() {
        return start_order_time;
    }

    public void setStart_order_time(Long start_order_time) {
        this.start_order_time = start_order_time;
    }

    public Boolean getIs_recycle() {
        return is_recycle;
    }

    public void setIs_recycle(Boolean is_recycle) {
        this.is_recycle = is_recycle;
    }

    public Boolean getIs_inventory() {
        return is_inventory;
    }

    public void setIs_inventory(Boolean is_inventory) {
        this.is_inventory = is_inventory;
    }

    /**
     * Setting any of the four JSON texts does not reset its parsed partner; if that partner was
     * already parsed, its getter keeps returning the earlier object.
     */
    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public void setCooperatorString(String cooperatorString) {
        this.cooperatorString = cooperatorString;
    }

    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    public Integer getAdd_owner() {
        return add_owner;
    }

    public void setAdd_owner(Integer add_owner) {
        this.add_owner = add_owner;
    }

    public void setWechat_relation_id(Long wechat_relation_id) {
        this.wechat_relation_id = wechat_relation_id;
    }

    /**
     * Returns 0 in place of null so callers can unbox the result directly; the field itself stays
     * null.
     */
    public Long getWechat_relation_id() {
        return wechat_relation_id == null ? 0 : wechat_relation_id;
    }

    /**
     * Serializes customerAddress with JSONUtils only while the text is null and keeps the result.
     * Once the text is cached, later changes to the address object are not reflected here.
     */
    public String getCustomer_address() {
        if (customer_address == null) {
            customer_address = JSONUtils.toJson(customerAddress);
        }
        return customer_address;
    }

    /**
     * Same once-only rule for the cooperator list: its JSON text is produced on the first call and
     * reused, so a setCooperator after that point does not change what this returns.
     */
    public String getCooperatorString() {
        if (cooperatorString == null) {
            cooperatorString = JSONUtils.toJson(cooperator);
        }
        return cooperatorString;
    }

    /**
     * form_rule is serialized once on demand and the cached text is returned afterwards.
     */
    public String getFormRule() {
        if (formRule == null) {
            formRule = JSONUtils.toJson(form_rule);
        }
        return formRule;
    }

    /**
     * custom_fields follows the same rule: serialized on the first call with null text, then
     * reused.
     */
    public String getCustomFields() {
        if (customFields == null) {
            customFields = JSONUtils.toJson(custom_fields);
        }
        return customFields;
    }

    /**
     * Parses customer_address into a FormAddressFieldModel when none is held; a null result is not
     * cached, so each later call tries the parse again.
     */
    public FormAddressFieldModel getCustomerAddress() {
        if (customerAddress == null) {
            customerAddress = JSONUtils.fromJson(customer_address, FormAddressFieldModel.class);
        }
        return customerAddress;
    }

    /**
     * Parses cooperatorString as a list of CooperatorBean; the anonymous TypeToken subclass
     * carries the generic element type to the parser, which a plain List.class could not.
     */
    public List<CooperatorBean> getCooperator() {
        if (cooperator == null) {
            cooperator = JSONUtils.fromJson(cooperatorString, new TypeToken<List<CooperatorBean>>() {
            }.getType());
        }
        return cooperator;
    }

    /**
     * Same lazy parse for the form rules, typed as a list of DBFormField.
     */
    public List<DBFormField> getForm_rule() {
        if (form_rule == null) {
            form_rule = JSONUtils.fromJson(formRule, new TypeToken<List<DBFormField>>() {
            }.getType());
        }
        return form_rule;
    }

    /**
     * Same lazy parse for the custom fields, typed as a String-to-Object map.
     */
    public Map<String, Object> getCustom_fields() {
        if (custom_fields == null) {
            custom_fields = JSONUtils.fromJson(customFields, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return custom_fields;
    }

    public void setCooperator(List<CooperatorBean> cooperator) {
        this.cooperator = cooperator;
    }

    public void setForm_rule(List<DBFormField> form_rule) {
        this.form_rule = form_rule;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    /**
     * Flattens name, open_sea_id, owner_uid and is_important, then the address and all custom
     * fields, into one map. The address goes in as the parsed FormAddressFieldModel, not its JSON
     * text, and is omitted when neither form yields one. Custom keys then overwrite base ones; for
     * example, owner_uid 5 plus custom {owner_uid=7, f2=x} gives owner_uid=7 and f2=x.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("open_sea_id", open_sea_id);
        map.put("owner_uid", owner_uid);
        map.put("is_important", is_important);
        // When the first call returns an object it is cached, so the second call returns that same
        // object instead of parsing again.
        if (getCustomerAddress() != null) {
            map.put("customer_address", getCustomerAddress());
        }
        // getCustom_fields runs before putAll so the map exists when the next line reads the field
        // directly.
        if (getCustom_fields() != null) {
            map.putAll(custom_fields);
        }
        return map;
    }

    /**
     * Copies id, open_sea_id, name, owner_uid, primary_contact_id (as primaryContactId) and the
     * address into a new BaseCustomerModel; every other column is left at that model's defaults.
     * Reading the address through getCustomerAddress rather than the field fills it even when only
     * its JSON text was loaded.
     */
    public BaseCustomerModel transform() {
        BaseCustomerModel baseCustomerModel = new BaseCustomerModel();
        baseCustomerModel.id = this.id;
        baseCustomerModel.open_sea_id = this.open_sea_id;
        baseCustomerModel.name = this.name;
        baseCustomerModel.owner_uid = this.owner_uid;
        baseCustomerModel.primaryContactId = this.primary_contact_id;
        baseCustomerModel.customerAddress = this.getCustomerAddress();
        return baseCustomerModel;
    }

    /**
     * Reads every field directly, never through the lazy getters, so printing triggers no JSON
     * conversion and a side not yet derived shows as null.
     */
    @Override
    public String toString() {
        return "DBCustomer{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", owner_uid=" + owner_uid +
                ", is_important=" + is_important +
                ", company_id=" + company_id +
                ", is_delete=" + is_delete +
                ", open_sea_id=" + open_sea_id +
                ", primary_contact_id=" + primary_contact_id +
                ", last_active_time=" + last_active_time +
                ", last_active_content='" + last_active_content + '\'' +
                ", last_fetch_uid=" + last_fetch_uid +
                ", last_active_uid=" + last_active_uid +
                ", active_count=" + active_count +
                ", back_opensea_count=" + back_opensea_count +
                ", change_owner_count=" + change_owner_count +
                ", last_active_record_time=" + last_active_record_time +
                ", last_order_time=" + last_order_time +
                ", back_opensea_time=" + back_opensea_time +
                ", back_opensea_reason='" + back_opensea_reason + '\'' +
                ", recovery_time='" + recovery_time + '\'' +
                ", insert_time='" + insert_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", action_time='" + action_time + '\'' +
                ", update_uid=" + update_uid +
                ", action_type=" + action_type +
                ", order_count=" + order_count +
                ", department_id=" + department_id +
                ", create_uid=" + create_uid +
                ", is_white=" + is_white +
                ", cooperator_ids='" + cooperator_ids + '\'' +
                ", group_ids='" + group_ids + '\'' +
                ", start_order_time=" + start_order_time +
                ", is_recycle=" + is_recycle +
                ", is_inventory=" + is_inventory +
                ", customer_address='" + customer_address + '\'' +
                ", cooperatorString='" + cooperatorString + '\'' +
                ", formRule='" + formRule + '\'' +
                ", customFields='" + customFields + '\'' +
                ", customerAddress=" + customerAddress +
                ", cooperator=" + cooperator +
                ", form_rule=" + form_rule +
                ", custom_fields=" + custom_fields +
                '}';
    }
}

/*
 * Holds a full fee record as a serializable bean: link ids to customer, contact, order and
 * business, the people involved, approval state, amount and time, form rules, custom fields and
 * nested customer and relation objects. Apart from getters and setters, getModelMap flattens a
 * subset of these fields plus every custom field into one HashMap, and toString prints every
 * field. Fields keep Java defaults until set: 0 for ids and times, and null for strings, lists,
 * maps and nested objects.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.common.db.bean.DBFormField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用
 */
public class FeeBean implements Serializable {

    //费用id
    private long id;

    //客户id
    private long customer_id;

    //联系人id
    private long contact_id;

    //订单id
    private long order_id;

    //业务机会id
    private long business_id;

    //负责人
    private long owner_uid;

    //创建人
    private long create_uid;

    //审批id
    private long approve_id;

    //对应的关联业务id
    private FeeRelateIdBean relation_id;

    //费用编号
    private String fee_number;

    //费用类型
    private int fee_type;

    //费用描述
    private String fee_description;

    //费用金额
    private String fee_money;

    //发生时间
    private long fee_time;

    //录入时间
    private long insert_time;

    //审批状态
    private int approve_status;

    //表单规则
    private List<DBFormField> form_rule;

    //自定义字段
    private Map<String, Object> custom_fields;

    //费用附件
    private String fee_attachments;

    //客户信息
    private CustomerInfo customer_info;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFee_number() {
        return fee_number;
    }

    public void setFee_number(String fee_number) {
        this.fee_number = fee_number;
    }

    public int getFee_type() {
        return fee_type;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }

    public String getFee_description() {
        return fee_description;
    }

    public void setFee_description(String fee_description) {
        this.fee_description = fee_description;
    }

    /**
     * The amount is kept as a String exactly as it was set, so no rounding or number parsing
     * happens in this bean.
     */
    public String getFee_money() {
        return fee_money;
    }

    public void setFee_money(String fee_money) {
        this.fee_money = fee_money;
    }

    public long getFee_time() {
        return fee_time;
    }

    public void setFee_time(long fee_time) {
        this.fee_time = fee_time;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public long getContact_id() {
        return contact_id;
    }

    public void setContact_id(long contact_id) {
        this.contact_id = contact_id;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(long business_id) {
        this.business_id = business_id;
    }

    public long getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(long create_uid) {
        this.create_uid = create_uid;
    }

    public long getApprove_id() {
        return approve_id;
    }

    public void setApprove_id(long approve_id) {
        this.approve_id = approve_id;
    }

    public FeeRelateIdBean getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(FeeRelateIdBean relation_id) {
        this.relation_id = relation_id;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public int getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(int approve_status) {
        this.approve_status = approve_status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<DBFormField> getForm_rule() {
        return form_rule;
    }

    public void setForm_rule(List<DBFormField> form_rule) {
        this.form_rule = form_rule;
    }

    /**
     * Returns the stored map itself, so entries added through it also reach getModelMap on its
     * next call.
     */
    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    public String getFee_attachments() {
        return fee_attachments;
    }

    public void setFee_attachments(String fee_attachments) {
        this.fee_attachments = fee_attachments;
    }

    public CustomerInfo getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(CustomerInfo customer_info) {
        this.customer_info = customer_info;
    }

    /**
     * Builds a fresh HashMap on each call, so callers can add or remove entries without changing
     * the bean's fields. It copies eleven fixed fields under their own names, boxing the
     * primitives (id becomes a Long, fee_type an Integer), and leaves out order_id, business_id,
     * create_uid, approve_id, insert_time, approve_status, form_rule and customer_info.
     */
    public HashMap<String, Object> getModelMap() {
        HashMap<String, Object> model = new HashMap<>();
        model.put("id", this.id);
        model.put("fee_number", this.fee_number);
        model.put("fee_time", this.fee_time);
        model.put("fee_type", this.fee_type);
        model.put("fee_description", this.fee_description);
        model.put("fee_money", this.fee_money);
        model.put("customer_id", this.customer_id);
        model.put("contact_id", this.contact_id);
        model.put("owner_uid", this.owner_uid);
        // relation_id goes in as the FeeRelateIdBean object itself, not split into separate ids,
        // and goes in as null when unset, which HashMap accepts.
        model.put("relation_id", this.relation_id);
        model.put("fee_attachments", this.fee_attachments);
        // Custom fields are merged last and at the top level, so a custom key equal to a fixed key
        // wins. For example, with fee_money "10" and custom_fields {"fee_money": "20"}, the map
        // holds "20". A null map is skipped and an empty one adds nothing.
        if (getCustom_fields() != null) {
            model.putAll(this.custom_fields);
        }
        return model;
    }

    /**
     * Lists every field, including those getModelMap leaves out. Strings are wrapped in quotes, so
     * a null string prints as 'null'. Nested objects, lists and maps print through their own
     * toString, and print as bare null when unset.
     */
    @Override
    public String toString() {
        return "FeeBean{" +
                "id=" + id +
                ", customer_id=" + customer_id +
                ", contact_id=" + contact_id +
                ", order_id=" + order_id +
                ", business_id=" + business_id +
                ", owner_uid=" + owner_uid +
                ", create_uid=" + create_uid +
                ", approve_id=" + approve_id +
                ", relation_id=" + relation_id +
                ", fee_number='" + fee_number + '\'' +
                ", fee_type=" + fee_type +
                ", fee_description='" + fee_description + '\'' +
                ", fee_money='" + fee_money + '\'' +
                ", fee_time=" + fee_time +
                ", insert_time=" + insert_time +
                ", approve_status=" + approve_status +
                ", form_rule=" + form_rule +
                ", custom_fields=" + custom_fields +
                ", fee_attachments='" + fee_attachments + '\'' +
                ", customer_info=" + customer_info +
                '}';
    }
}

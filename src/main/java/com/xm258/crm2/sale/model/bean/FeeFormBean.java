/*
 * Holds the values of a fee form as a serializable bean: type, description, amount, time, owner,
 * contact, customer, a relation object, attachments and a map of custom fields, each with a plain
 * getter and setter. Every field uses the same name and type as in FeeBean. It has no fee number,
 * approval state, creator or nested customer info, and no logic of its own.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.Map;

public class FeeFormBean implements Serializable {
    private long id;
    /**
     * 费用的类型
     */
    private int fee_type;
    /**
     * 费用的描述
     */
    private String fee_description;
    /**
     * 费用的金额
     */
    private String fee_money;
    /**
     * 费用的时间
     */
    private long fee_time;
    /**
     * 费用的负责人id
     */
    private long owner_uid;
    /**
     * 费用的联系人id
     */
    private long contact_id;
    /**
     * 自定义字段
     */
    private Map<String, Object> custom_fields;
    /**
     * 费用的附件
     */
    private String fee_attachments;
    /**
     * 选择的关联的客户id
     */
    private long customer_id;

    /**
     * 选择的关联关系的id
     */
    private FeeRelateIdBean relation_id;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getFee_money() {
        return fee_money;
    }

    /**
     * Stores the given text with no parsing or check, so a null or non-numeric amount is kept as
     * it is.
     */
    public void setFee_money(String fee_money) {
        this.fee_money = fee_money;
    }

    public long getFee_time() {
        return fee_time;
    }

    public void setFee_time(long fee_time) {
        this.fee_time = fee_time;
    }

    public long getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public long getContact_id() {
        return contact_id;
    }

    public void setContact_id(long contact_id) {
        this.contact_id = contact_id;
    }

    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to that map show up here.
     */
    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    public String getFee_attachments() {
        return fee_attachments;
    }

    public void setFee_attachments(String fee_attachments) {
        this.fee_attachments = fee_attachments;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public FeeRelateIdBean getRelation_id() {
        return relation_id;
    }

    /**
     * Stored by reference and may be null; nothing in this class fills it in.
     */
    public void setRelation_id(FeeRelateIdBean relation_id) {
        this.relation_id = relation_id;
    }
}

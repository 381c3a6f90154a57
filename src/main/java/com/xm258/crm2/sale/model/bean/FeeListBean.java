/*
 * Holds one fee row as a serializable bean. It carries ids of the fee, customer, owner, creator
 * and approval, the fee number, type, description, amount, time, approval status and insert time,
 * plus the customer's name and an untyped option_title map. It has only getters, setters and a
 * toString. The customer's name is stored directly as text, instead of through the nested
 * CustomerInfo object that FeeBean uses.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.HashMap;

public class FeeListBean implements Serializable {
    private long id;

    private long customer_id;
    private long owner_uid;
    private long create_uid;
    private long approve_id;
    private String fee_number;
    private int fee_type;
    private String fee_description;
    private String fee_money;
    private long fee_time;
    private int approve_status;
    private long insert_time;
    /**
     * Plain text set on its own. Nothing in this class ties it to customer_id, so the two match
     * only if whoever fills the bean sets both.
     */
    private String customer_name;
    /**
     * A String-to-Object map with no fixed keys in this class, so readers must cast its values.
     * FeeRelationBean models a field of the same name as a nested object whose fee_type is a
     * String, while fee_type here is an int.
     */
    private HashMap<String, Object> option_title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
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

    public int getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(int approve_status) {
        this.approve_status = approve_status;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public HashMap<String, Object> getOption_title() {
        return option_title;
    }

    /**
     * Declared with HashMap rather than Map, so callers must pass a HashMap. The map is kept by
     * reference, not copied.
     */
    public void setOption_title(HashMap<String, Object> option_title) {
        this.option_title = option_title;
    }

    /**
     * Prints all fourteen fields. Strings are wrapped in quotes, so a null string shows as 'null',
     * while a null option_title prints as bare null.
     */
    @Override
    public String toString() {
        return "FeeListBean{" +
                "id=" + id +
                ", customer_id=" + customer_id +
                ", owner_uid=" + owner_uid +
                ", create_uid=" + create_uid +
                ", approve_id=" + approve_id +
                ", fee_number='" + fee_number + '\'' +
                ", fee_type=" + fee_type +
                ", fee_description='" + fee_description + '\'' +
                ", fee_money='" + fee_money + '\'' +
                ", fee_time=" + fee_time +
                ", approve_status=" + approve_status +
                ", insert_time=" + insert_time +
                ", customer_name='" + customer_name + '\'' +
                ", option_title=" + option_title +
                '}';
    }
}

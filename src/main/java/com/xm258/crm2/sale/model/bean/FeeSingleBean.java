/*
 * Holds a single fee as a serializable bean: id, number, type, description, amount, time,
 * customer, owner and approval status, each behind a getter and setter, plus a toString over all
 * nine fields. Unlike the other fee beans in this package, fee_number is an int and fee_money a
 * double rather than Strings.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

public class FeeSingleBean implements Serializable {

    private long id;
    private int fee_number;
    private int fee_type;
    private String fee_description;
    /**
     * As a double, the amount uses binary floating point, so a sum such as 0.1 + 0.2 comes out as
     * 0.30000000000000004 unless it is rounded.
     */
    private double fee_money;
    private long fee_time;
    private long customer_id;
    private long owner_uid;
    private int approve_status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFee_number() {
        return fee_number;
    }

    public void setFee_number(int fee_number) {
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

    public double getFee_money() {
        return fee_money;
    }

    public void setFee_money(double fee_money) {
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

    public long getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public int getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(int approve_status) {
        this.approve_status = approve_status;
    }

    /**
     * fee_number and fee_money print unquoted as numbers, while fee_description is quoted; an
     * amount of 10 prints as 10.0.
     */
    @Override
    public String toString() {
        return "FeeSingleBean{" +
                "id=" + id +
                ", fee_number=" + fee_number +
                ", fee_type=" + fee_type +
                ", fee_description='" + fee_description + '\'' +
                ", fee_money=" + fee_money +
                ", fee_time=" + fee_time +
                ", customer_id=" + customer_id +
                ", owner_uid=" + owner_uid +
                ", approve_status=" + approve_status +
                '}';
    }
}

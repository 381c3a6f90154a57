/*
 * Serializable business opportunity record with private fields and plain accessors. Each of the
 * four boolean flags has two accessor pairs, isIs_x/setIs_x and isX/setIsX, and both pairs read
 * and write the same field, so a value set through one pair is seen through the other. toString
 * prints every field.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

public class BizChanceBean implements Serializable{
    private long id;
    private String name;
    private long customer_id;
    private String customer_name;
    private long flow_id;
    private long stage_id;
    /**
     * A double, so sums pick up binary floating-point rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double expected_money;
    private long expected_time;
    private boolean is_owner;
    private boolean is_underling;
    private boolean is_cooperator;
    private boolean is_new;
    private int type;

    /**
     * Underscore-style accessor for is_owner. It shares the field with isOwner and setIsOwner
     * below, so either pair may be used.
     */
    public boolean isIs_owner() {
        return is_owner;
    }

    public void setIs_owner(boolean is_owner) {
        this.is_owner = is_owner;
    }

    public boolean isIs_underling() {
        return is_underling;
    }

    public void setIs_underling(boolean is_underling) {
        this.is_underling = is_underling;
    }

    public boolean isIs_cooperator() {
        return is_cooperator;
    }

    public void setIs_cooperator(boolean is_cooperator) {
        this.is_cooperator = is_cooperator;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public long getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(long flow_id) {
        this.flow_id = flow_id;
    }

    public long getStage_id() {
        return stage_id;
    }

    public void setStage_id(long stage_id) {
        this.stage_id = stage_id;
    }

    public double getExpected_money() {
        return expected_money;
    }

    public void setExpected_money(double expected_money) {
        this.expected_money = expected_money;
    }

    public long getExpected_time() {
        return expected_time;
    }

    public void setExpected_time(long expected_time) {
        this.expected_time = expected_time;
    }

    /**
     * Camel-case accessor for the same is_owner field as isIs_owner; a rename of the field must
     * update both pairs.
     */
    public boolean isOwner() {
        return is_owner;
    }

    public void setIsOwner(boolean owner) {
        is_owner = owner;
    }

    /**
     * Reads the same field as isIs_underling.
     */
    public boolean isUnderling() {
        return is_underling;
    }

    public void setIsUnderling(boolean underling) {
        is_underling = underling;
    }

    /**
     * Reads the same field as isIs_cooperator.
     */
    public boolean isCooperator() {
        return is_cooperator;
    }

    public void setIsCooperator(boolean cooperator) {
        is_cooperator = cooperator;
    }

    /**
     * Reads the same field as isIs_new.
     */
    public boolean isNew() {
        return is_new;
    }

    public void setIsNew(boolean aNew) {
        is_new = aNew;
    }

    /**
     * Prints all thirteen fields, with the boolean flags under their field names.
     */
    @Override
    public String toString() {
        return "BizChanceBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", customer_id=" + customer_id +
                ", customer_name='" + customer_name + '\'' +
                ", flow_id=" + flow_id +
                ", stage_id=" + stage_id +
                ", expected_money=" + expected_money +
                ", expected_time=" + expected_time +
                ", is_owner=" + is_owner +
                ", is_underling=" + is_underling +
                ", is_cooperator=" + is_cooperator +
                ", is_new=" + is_new +
                ", type=" + type +
                '}';
    }
}

/*
 * Serializable opportunity record with the core fields of BizChanceBean but without the role flags
 * and type, plus a list of stage-relation database rows. Its getters and setters store and return
 * references as given. toString prints all nine fields, including the list through its own
 * toString.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.crm2.sale.model.db.bean.DBStageRelation;

import java.io.Serializable;
import java.util.List;

public class BizChanceFilterBean implements Serializable{
    private long id;
    private String name;
    private long customer_id;
    private String customer_name;
    private long flow_id;
    private long stage_id;
    /**
     * A double, so money values carry floating-point rounding.
     */
    private double expected_money;
    private long expected_time;
    /**
     * Holds DBStageRelation database entities directly. It is null until set, unlike the list
     * fields that are initialised in other beans of this package.
     */
    private List<DBStageRelation> stage_relation;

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
     * Returns the stored list itself, so a caller that modifies it changes this bean's state.
     */
    public List<DBStageRelation> getStage_relation() {
        return stage_relation;
    }

    public void setStage_relation(List<DBStageRelation> stage_relation) {
        this.stage_relation = stage_relation;
    }

    /**
     * The list prints through List.toString, which calls each element's toString; a null list
     * prints as null.
     */
    @Override
    public String toString() {
        return "BizChanceFilterBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", customer_id=" + customer_id +
                ", customer_name='" + customer_name + '\'' +
                ", flow_id=" + flow_id +
                ", stage_id=" + stage_id +
                ", expected_money=" + expected_money +
                ", expected_time=" + expected_time +
                ", stage_relation=" + stage_relation +
                '}';
    }
}

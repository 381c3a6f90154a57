package com.xm258.drp.model.bean;

import java.io.Serializable;

import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.drp.model.db.bean.DBDRPContact;

/**
 * 分销客户详情：客户、主要联系人和销售往来合计
 */
public class DRPCustomerDetailBean implements Serializable {

    private DBCustomer customer;
    private DBDRPContact contact;
    private double saled_amount;
    private double received_amount;
    private double not_received_amount;
    private int order_count;

    public DBCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(DBCustomer customer) {
        this.customer = customer;
    }

    public DBDRPContact getContact() {
        return contact;
    }

    public void setContact(DBDRPContact contact) {
        this.contact = contact;
    }

    public double getSaled_amount() {
        return saled_amount;
    }

    public void setSaled_amount(double saled_amount) {
        this.saled_amount = saled_amount;
    }

    public double getReceived_amount() {
        return received_amount;
    }

    public void setReceived_amount(double received_amount) {
        this.received_amount = received_amount;
    }

    public double getNot_received_amount() {
        return not_received_amount;
    }

    public void setNot_received_amount(double not_received_amount) {
        this.not_received_amount = not_received_amount;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }
}

/*
 * Holds a summary of one return document: an id, two amounts, insert time and uid, an order number
 * and a comment, each behind a plain getter and setter. Nothing here validates values or relates
 * return_amount to payed_amount; numbers default to 0 and strings to null.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;

/**
 * 采购退货单
 */
public class DRPPurchaseReturnBean implements Serializable {

    /**
     * The class is Serializable with no serialVersionUID, so any change to these fields changes
     * the computed identifier, and older serialized copies then fail to load.
     */
    private long id;
    private double return_amount;//应付金额
    private double payed_amount; //已付余额
    private long insert_time;
    private String order_no;
    private String comment;
    private long insert_uid;

    public double getReturn_amount() {
        return return_amount;
    }

    public void setReturn_amount(double return_amount) {
        this.return_amount = return_amount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getPayed_amount() {
        return payed_amount;
    }

    public void setPayed_amount(double payed_amount) {
        this.payed_amount = payed_amount;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getInsert_uid() {
        return insert_uid;
    }

    public void setInsert_uid(long insert_uid) {
        this.insert_uid = insert_uid;
    }
}

/*
 * Serializable holder for a new purchase: id, time, amounts, discount, pay way, comment and
 * product list. Values are stored and returned as given, with no check that the amounts agree with
 * one another.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it, and copies serialized before the change can no longer be read back.
 */
public class DRPAddPurchaseRequestBean implements Serializable{

    /**
     * Primitive fields default to 0 when never set, so an unset purchase_id reads back as 0.
     */
    private long purchase_id;
    private double receivable_amount;
    private long purchase_time;
    private double discount;
    private double payed_amount;
    private int pay_way;
    private String comment;
    /**
     * Stored by reference and null until set; serializing the bean also serializes each
     * DRPProductBean, which Java serialization requires to be Serializable.
     */
    private List<DRPProductBean> product_list;

    public long getPurchase_id() {
        return purchase_id;
    }

    public void setPurchase_id(long purchase_id) {
        this.purchase_id = purchase_id;
    }

    public double getReceivable_amount() {
        return receivable_amount;
    }

    public void setReceivable_amount(double receivable_amount) {
        this.receivable_amount = receivable_amount;
    }

    public long getPurchase_time() {
        return purchase_time;
    }

    public void setPurchase_time(long purchase_time) {
        this.purchase_time = purchase_time;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getPayed_amount() {
        return payed_amount;
    }

    public void setPayed_amount(double payed_amount) {
        this.payed_amount = payed_amount;
    }

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<DRPProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<DRPProductBean> product_list) {
        this.product_list = product_list;
    }

}

/*
 * Serializable holder for a new purchase return: id, return time, amounts, discount, pay way,
 * comment and returned product list. The accessors store and return values as given, with no
 * validation.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID, any change to the fields changes the derived one and breaks
 * reading older serialized copies.
 */
public class DRPAddPurchaseReturnRequestBean implements Serializable{

    /**
     * Defaults to 0 when unset, like every numeric field here.
     */
    private long purchase_return_id;
    private double receivable_amount;
    private double discount;
    /**
     * The return time is kept as a long, exactly as it is set.
     */
    private long return_time;
    private double payed_amount;
    private int pay_way;
    private String comment;
    /**
     * The setter keeps the caller's list reference, so later edits to that list show through the
     * getter; it is null until set.
     */
    private List<DRPProductBean> product_list;

    public long getPurchase_return_id() {
        return purchase_return_id;
    }

    public void setPurchase_return_id(long purchase_return_id) {
        this.purchase_return_id = purchase_return_id;
    }

    public double getReceivable_amount() {
        return receivable_amount;
    }

    public void setReceivable_amount(double receivable_amount) {
        this.receivable_amount = receivable_amount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public long getReturn_time() {
        return return_time;
    }

    public void setReturn_time(long return_time) {
        this.return_time = return_time;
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

/*
 * Serializable holder for a new sales return: id, return time, discount, paid and receivable
 * amounts, pay way, comment and product list. Values pass through the accessors unchanged, with no
 * checks.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Lacking a declared serialVersionUID, its derived one shifts whenever the fields change, and
 * older serialized copies then fail to read.
 */
public class DRPAddSalesReturnRequestBean implements Serializable {

    /**
     * Reads back as 0 until set, as do the other numeric fields.
     */
    private long sales_return_order_id;
    private long return_time;
    private double discount;
    private double payed_amount;
    private int pay_way;
    private String comment;
    private double receivable_amount;
    /**
     * The setter keeps the given list rather than a copy, and the list is null until set; each
     * element must be Serializable for serialization to succeed.
     */
    private List<DRPProductBean> product_list;

    public long getSales_return_order_id() {
        return sales_return_order_id;
    }

    public void setSales_return_order_id(long sales_return_order_id) {
        this.sales_return_order_id = sales_return_order_id;
    }

    public long getReturn_time() {
        return return_time;
    }

    public void setReturn_time(long return_time) {
        this.return_time = return_time;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getReceivable_amount() {
        return receivable_amount;
    }

    public void setReceivable_amount(double receivable_amount) {
        this.receivable_amount = receivable_amount;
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

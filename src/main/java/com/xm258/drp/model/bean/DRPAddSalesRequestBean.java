/*
 * Serializable holder for a new sales order: id, shipping time, order and receivable amounts,
 * discount, paid amount, pay way, comment and product list. The accessors only read and write
 * fields, so any consistency between the amounts is up to the caller.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the JVM's derived one and
 * stops older serialized copies from being read.
 */
public class DRPAddSalesRequestBean implements Serializable{

    /**
     * Numeric fields read back as 0 until set; comment and product_list read back as null.
     */
    private long sales_order_id;
    private long shipping_time;
    private double discount;
    private double payed_amount;
    private int pay_way;
    private String comment;
    private double receivable_amount;
    /**
     * order_amount and receivable_amount are stored separately; nothing here derives one from the
     * other or from discount.
     */
    private double order_amount;
    /**
     * Stored by reference, not copied; each DRPProductBean must be Serializable for this bean to
     * serialize.
     */
    private List<DRPProductBean> product_list;

    public long getSales_order_id() {
        return sales_order_id;
    }

    public void setSales_order_id(long sales_order_id) {
        this.sales_order_id = sales_order_id;
    }

    public long getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(long shipping_time) {
        this.shipping_time = shipping_time;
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

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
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

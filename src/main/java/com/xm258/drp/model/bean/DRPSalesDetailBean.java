/*
 * Describes one sales detail record: order scalars, a nested CustomerBean and a list of
 * DRPProductBean lines, each reached through a plain getter and setter. No method computes or
 * validates anything. receivable_amount, payed_amount and not_received_amount are stored
 * separately, and nothing keeps one equal to a difference of the others. Reference fields default
 * to null and numbers to 0.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID. Serializing it also writes customer and every
 * product_list element, so each of those must be serializable at runtime.
 */
public class DRPSalesDetailBean implements Serializable {

    private long id;
    private String order_no;
    /**
     * There is no separate customer id field here, unlike supplier_id in the purchase beans; the
     * only customer reference is CustomerBean.id, an int.
     */
    private CustomerBean customer;
    private double discount;
    private int order_status;
    private double receivable_amount;//应收余额
    private double payed_amount;//已收余额
    private double not_received_amount;//待收余额
    private long insert_time;
    private long shipping_time;
    private int pay_way;
    private String comment;
    private long insert_uid;
    private List<DRPProductBean> product_list;
    /**
     * A double like the other quantities, so a fractional remainder such as 1.5 can be held.
     * Nothing here checks it against the product list.
     */
    private double remain_return_amount;//销售后的可退货数量

    public double getRemain_return_amount() {
        return remain_return_amount;
    }

    public void setRemain_return_amount(double remain_return_amount) {
        this.remain_return_amount = remain_return_amount;
    }
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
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

    public double getNot_received_amount() {
        return not_received_amount;
    }

    public void setNot_received_amount(double not_received_amount) {
        this.not_received_amount = not_received_amount;
    }

    public long getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(long shipping_time) {
        this.shipping_time = shipping_time;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public long getInsert_uid() {
        return insert_uid;
    }

    public void setInsert_uid(long insert_uid) {
        this.insert_uid = insert_uid;
    }

    /**
     * Returns the held list itself, so changes through it affect this bean; it is null until
     * setProduct_list is called.
     */
    public List<DRPProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<DRPProductBean> product_list) {
        this.product_list = product_list;
    }

    /**
     * Static and separate from DRPSalesReturnDetaileBean.CustomerBean even though both hold an int
     * id and a name, so instances cannot be passed between the two types without copying.
     */
    public static class CustomerBean implements Serializable{

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}

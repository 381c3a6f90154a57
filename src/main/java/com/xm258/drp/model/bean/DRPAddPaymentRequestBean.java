/*
 * Serializable holder for a new payment: a pay type and pay way, a total paid amount, a comment,
 * and the list of records, by relation id and type, that the payment covers. The accessors only
 * read and write fields and do no checks.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

public class DRPAddPaymentRequestBean implements Serializable{

    private int pay_type;
    private double total_payed_amount;
    private int pay_way;
    private String comment;
    /**
     * The setter keeps the caller's list rather than a copy, so later changes to that list show
     * through getOrder_list; it is null until set.
     */
    private List<OrderListBean> order_list;

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public double getTotal_payed_amount() {
        return total_payed_amount;
    }

    public void setTotal_payed_amount(double total_payed_amount) {
        this.total_payed_amount = total_payed_amount;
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

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<OrderListBean> order_list) {
        this.order_list = order_list;
    }

    /**
     * Static and Serializable, so each list entry can be built without an outer bean and
     * serialized with it, as Java serialization requires of every object it reaches.
     */
    public static class OrderListBean implements Serializable {

        private int relation_id;
        private int relation_type;

        public int getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(int relation_id) {
            this.relation_id = relation_id;
        }

        public int getRelation_type() {
            return relation_type;
        }

        public void setRelation_type(int relation_type) {
            this.relation_type = relation_type;
        }
    }
}

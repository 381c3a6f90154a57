/*
 * Describes one return detail record linked to an earlier order by purchase_order_id and
 * purchase_order_no, with a nested SupplierBean and a list of DRPProductBean lines. Every member
 * is a plain field with a getter returning it and a setter replacing it. No method validates,
 * derives or cross-checks values, so return_amount, payed_amount and discount stay exactly as set.
 * Reference fields start null and numeric ones at 0.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a serialVersionUID. Writing it also writes supplier and each product_list
 * element, which must be serializable at runtime or NotSerializableException is thrown.
 */
public class DRPPurchaseReturnDetailBean implements Serializable {

    /**
     * purchase_order_id and purchase_order_no are stored independently; nothing here keeps them
     * pointing at the same order.
     */
    private long purchase_order_id;
    private int order_status;
    private long insert_time;
    /**
     * A long, whereas SupplierBean.id is an int, so only this field can hold values past
     * 2147483647.
     */
    private long supplier_id;
    private SupplierBean supplier;
    private double discount;
    private double return_amount;//应付
    private double payed_amount;//已付
    private long return_time;
    private int pay_way;
    private String comment;
    private long insert_uid;
    private String order_no;
    private String purchase_order_no;
    private List<DRPProductBean> product_list;

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public String getPurchase_order_no() {
        return purchase_order_no;
    }

    public void setPurchase_order_no(String purchase_order_no) {
        this.purchase_order_no = purchase_order_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public long getPurchase_order_id() {
        return purchase_order_id;
    }

    public void setPurchase_order_id(long purchase_order_id) {
        this.purchase_order_id = purchase_order_id;
    }

    public long getReturn_time() {
        return return_time;
    }

    public void setReturn_time(long return_time) {
        this.return_time = return_time;
    }

    public long getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(long supplier_id) {
        this.supplier_id = supplier_id;
    }

    public SupplierBean getSupplier() {
        return supplier;
    }

    public void setSupplier(SupplierBean supplier) {
        this.supplier = supplier;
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

    public double getReturn_amount() {
        return return_amount;
    }

    public void setReturn_amount(double return_amount) {
        this.return_amount = return_amount;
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

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * Returns the held list itself, not a copy, so edits through it change this bean; it is null
     * until set.
     */
    public List<DRPProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<DRPProductBean> product_list) {
        this.product_list = product_list;
    }

    /**
     * Its own type, distinct from DRPPurchaseDetailBean.SupplierBean despite identical fields, so
     * values must be copied field by field to move between the two.
     */
    public static class SupplierBean implements Serializable{

        private int id;
        private String supplier_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public void setSupplier_name(String supplier_name) {
            this.supplier_name = supplier_name;
        }
    }



}

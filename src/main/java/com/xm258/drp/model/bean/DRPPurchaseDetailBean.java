/*
 * Describes one detail record: scalar order fields, a nested SupplierBean and a list of
 * DRPProductBean lines, all reached through plain getters and setters. No method computes or
 * checks anything, so discount, receivable_amount and payed_amount are kept exactly as set and
 * nothing ties them together. Object fields (supplier, product_list and the strings) start as null
 * and must be null-checked; numeric fields start at 0.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a serialVersionUID. Serializing it also writes supplier and every element
 * of product_list, so those must be serializable at runtime or writing throws
 * NotSerializableException.
 */
public class DRPPurchaseDetailBean implements Serializable {

    private long id;
    private int order_status;
    private long insert_time;
    private long purchase_time;
    /**
     * supplier_id is a long while SupplierBean.id is an int. Nothing here keeps the two equal, and
     * only the long can exceed 2147483647.
     */
    private long supplier_id;
    private SupplierBean supplier;
    private double discount;
    private double receivable_amount;//应付余额
    private double payed_amount;//已付余额
    private int pay_way;
    private String comment;
    private long insert_uid;
    private String order_no;
    private List<DRPProductBean> product_list;
    private double remain_return_amount;//采购后的可退货数量
    public double getRemain_return_amount() {
        return remain_return_amount;
    }

    public void setRemain_return_amount(double remain_return_amount) {
        this.remain_return_amount = remain_return_amount;
    }
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public long getPurchase_time() {
        return purchase_time;
    }

    public void setPurchase_time(long purchase_time) {
        this.purchase_time = purchase_time;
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
     * Returns the held list itself, so changes made through it alter this bean; it is null until
     * setProduct_list is called.
     */
    public List<DRPProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<DRPProductBean> product_list) {
        this.product_list = product_list;
    }

    /**
     * A separate type from DRPPurchaseReturnDetailBean.SupplierBean even though the fields match,
     * so an instance of one cannot be used where the other is expected. It is static, so it needs
     * no outer instance.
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

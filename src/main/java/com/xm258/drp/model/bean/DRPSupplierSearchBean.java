package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商（分页）
 */
public class DRPSupplierSearchBean implements Serializable {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一个供应商和它的往来合计
     */
    public static class DataBean implements Serializable {

        private long id;
        private String supplier_name;
        private String contact_name;
        private String contact_mobile;
        private int total_order_count;
        private double total_receivable_amount;
        private double total_payable_amount;
        private double total_payed_amount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public void setSupplier_name(String supplier_name) {
            this.supplier_name = supplier_name;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public void setContact_mobile(String contact_mobile) {
            this.contact_mobile = contact_mobile;
        }

        public int getTotal_order_count() {
            return total_order_count;
        }

        public void setTotal_order_count(int total_order_count) {
            this.total_order_count = total_order_count;
        }

        public double getTotal_receivable_amount() {
            return total_receivable_amount;
        }

        public void setTotal_receivable_amount(double total_receivable_amount) {
            this.total_receivable_amount = total_receivable_amount;
        }

        public double getTotal_payable_amount() {
            return total_payable_amount;
        }

        public void setTotal_payable_amount(double total_payable_amount) {
            this.total_payable_amount = total_payable_amount;
        }

        public double getTotal_payed_amount() {
            return total_payed_amount;
        }

        public void setTotal_payed_amount(double total_payed_amount) {
            this.total_payed_amount = total_payed_amount;
        }

    }
}

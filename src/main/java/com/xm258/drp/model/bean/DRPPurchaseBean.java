package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 进货单和进货退货单（分页）
 */
public class DRPPurchaseBean implements Serializable {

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
     * 一张进货单（relation_type 1）或进货退货单
     */
    public static class DataBean implements Serializable {

        private long id;
        private long relation_id;
        private int relation_type;
        private String order_no;
        private int order_status;
        private double receivable_amount;
        private double payed_amount;
        private long insert_time;
        private long insert_uid;
        private double payable_amount;
        private SupplierBean supplier;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(long relation_id) {
            this.relation_id = relation_id;
        }

        public int getRelation_type() {
            return relation_type;
        }

        public void setRelation_type(int relation_type) {
            this.relation_type = relation_type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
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

        public double getPayable_amount() {
            return payable_amount;
        }

        public void setPayable_amount(double payable_amount) {
            this.payable_amount = payable_amount;
        }

        public SupplierBean getSupplier() {
            return supplier;
        }

        public void setSupplier(SupplierBean supplier) {
            this.supplier = supplier;
        }

    }

    /**
     * 单据的供应商
     */
    public static class SupplierBean implements Serializable {

        private long id;
        private String supplier_name;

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
    }
}

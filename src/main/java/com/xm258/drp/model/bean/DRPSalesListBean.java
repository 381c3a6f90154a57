package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 销售单和销售退货单（分页）
 */
public class DRPSalesListBean implements Serializable {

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
     * 一张销售单（relation_type 3）或销售退货单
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
        private double not_received_amount;
        private CustomerBean customer;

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

        public double getNot_received_amount() {
            return not_received_amount;
        }

        public void setNot_received_amount(double not_received_amount) {
            this.not_received_amount = not_received_amount;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

    }

    /**
     * 单据的客户
     */
    public static class CustomerBean implements Serializable {

        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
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

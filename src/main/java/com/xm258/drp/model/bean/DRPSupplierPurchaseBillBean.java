package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个供应商的往来单据（分页）
 */
public class DRPSupplierPurchaseBillBean implements Serializable {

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
     * 一笔往来：单号、关联单据、金额、结算方式
     */
    public static class DataBean implements Serializable {

        private long id;
        private String order_no;
        private long relation_id;
        private int relation_type;
        private long source_id;
        private double received_amount;
        private int pay_way;
        private String comment;
        private long insert_time;
        private long insert_uid;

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

        public long getSource_id() {
            return source_id;
        }

        public void setSource_id(long source_id) {
            this.source_id = source_id;
        }

        public double getReceived_amount() {
            return received_amount;
        }

        public void setReceived_amount(double received_amount) {
            this.received_amount = received_amount;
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

    }
}

package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待付款的单据（分页）
 */
public class DRPPaymentBean implements Serializable {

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
     * 一张待付款单据：应付、已付、待付金额
     */
    public static class DataBean implements Serializable {

        private long id;
        private String order_no;
        private long relation_id;
        private int relation_type;
        private String source_title;
        private double payable_amount;
        private double payed_amount;
        private double not_payed_amount;
        private long insert_time;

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

        public String getSource_title() {
            return source_title;
        }

        public void setSource_title(String source_title) {
            this.source_title = source_title;
        }

        public double getPayable_amount() {
            return payable_amount;
        }

        public void setPayable_amount(double payable_amount) {
            this.payable_amount = payable_amount;
        }

        public double getPayed_amount() {
            return payed_amount;
        }

        public void setPayed_amount(double payed_amount) {
            this.payed_amount = payed_amount;
        }

        public double getNot_payed_amount() {
            return not_payed_amount;
        }

        public void setNot_payed_amount(double not_payed_amount) {
            this.not_payed_amount = not_payed_amount;
        }

        public long getInsert_time() {
            return insert_time;
        }

        public void setInsert_time(long insert_time) {
            this.insert_time = insert_time;
        }

    }
}

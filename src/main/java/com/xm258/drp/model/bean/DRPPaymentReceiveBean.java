package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待收款的单据（分页）
 */
public class DRPPaymentReceiveBean implements Serializable {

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
     * 一张待收款单据：应收、已收、待收金额
     */
    public static class DataBean implements Serializable {

        private long id;
        private String order_no;
        private long relation_id;
        private int relation_type;
        private String source_title;
        private double receivable_amount;
        private double payed_amount;
        private double not_received_amount;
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

        public long getInsert_time() {
            return insert_time;
        }

        public void setInsert_time(long insert_time) {
            this.insert_time = insert_time;
        }

    }
}

package com.xm258.drp.model.bean;

import java.io.Serializable;

/**
 * 一张销售单的一张退货单
 */
public class DRPSalesReturnListByIdBean implements Serializable {

    private long id;
    private String order_no;
    private double receivable_amount;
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

    public double getReceivable_amount() {
        return receivable_amount;
    }

    public void setReceivable_amount(double receivable_amount) {
        this.receivable_amount = receivable_amount;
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

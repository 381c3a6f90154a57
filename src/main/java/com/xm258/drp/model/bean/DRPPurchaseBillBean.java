/*
 * Carries one bill record of six fields through plain getters and setters, with no checks, derived
 * values or links between fields; numbers default to 0 and comment to null.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;

public class DRPPurchaseBillBean implements Serializable {

    /**
     * A double, so an amount like 19.99 is held as the nearest binary value rather than exactly.
     */
    private double recived_amount;
    /**
     * source_type, source_id and pay_way are raw ints; this class attaches no meaning or allowed
     * range to their values.
     */
    private int source_type;
    private int source_id;
    private long insert_time;
    private String comment;
    private int pay_way;

    public double getRecived_amount() {
        return recived_amount;
    }

    public void setRecived_amount(double recived_amount) {
        this.recived_amount = recived_amount;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }
}

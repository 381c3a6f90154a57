/*
 * Serializable set of five int counts (contacts, sale orders, sale activities, sale executives and
 * fees), each with a getter and a setter.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

public class BizChanceTotalBean implements Serializable{

    /**
     * Every count defaults to 0, so a count that was never set looks the same as a real zero.
     */
    private int contact_count;
    private int sale_order_count;
    private int sale_active_count;
    private int sale_executive_count;
    private int fee_count;

    public int getContact_count() {
        return contact_count;
    }

    public int getSale_order_count() {
        return sale_order_count;
    }

    public int getSale_active_count() {
        return sale_active_count;
    }

    public int getSale_executive_count() {
        return sale_executive_count;
    }

    public void setContact_count(int contact_count) {
        this.contact_count = contact_count;
    }

    public void setSale_order_count(int sale_order_count) {
        this.sale_order_count = sale_order_count;
    }

    public void setSale_active_count(int sale_active_count) {
        this.sale_active_count = sale_active_count;
    }

    public void setSale_executive_count(int sale_executive_count) {
        this.sale_executive_count = sale_executive_count;
    }

    public int getFee_count() {
        return fee_count;
    }

    public void setFee_count(int fee_count) {
        this.fee_count = fee_count;
    }
}

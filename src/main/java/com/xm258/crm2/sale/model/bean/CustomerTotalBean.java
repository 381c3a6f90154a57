/*
 * Holds totals for one customer: integer counts for sale and service orders, active and executive
 * items, contacts, businesses and fees, plus four money amounts as doubles. Every field is
 * private, starts at 0 and is reached through a getter and setter pair. Nothing is computed here;
 * each value is returned exactly as it was stored.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

public class CustomerTotalBean implements Serializable {
    /**
     * sale_order_count : 0
     * service_order_count : 0
     * sale_active_count : 0
     * service_active_count : 0
     * sale_executive_count : 0
     * service_executive_count : 0
     * contact_count : 2
     * business_count : 1
     * fee_count : 0
     * chance_money : 19
     * receive_money : 0
     * order_money : 0
     * unreceive_money : 0
     */

    private int sale_order_count;
    private int service_order_count;
    private int sale_active_count;
    private int service_active_count;
    private int sale_executive_count;
    private int service_executive_count;
    /**
     * In the sample above, only contact_count 2, business_count 1 and chance_money 19 are nonzero,
     * so every order count and the other money totals read 0.
     */
    private int contact_count;
    private int business_count;
    private int fee_count;
    /**
     * Money amounts are doubles, so arithmetic on them can drift; for example, 0.1 plus 0.2 gives
     * 0.30000000000000004, so round before showing or comparing.
     */
    private double chance_money;
    private double receive_money;
    private double order_money;
    private double unreceive_money;

    public int getSale_order_count() {
        return sale_order_count;
    }

    public void setSale_order_count(int sale_order_count) {
        this.sale_order_count = sale_order_count;
    }

    public int getService_order_count() {
        return service_order_count;
    }

    public void setService_order_count(int service_order_count) {
        this.service_order_count = service_order_count;
    }

    public int getSale_active_count() {
        return sale_active_count;
    }

    public void setSale_active_count(int sale_active_count) {
        this.sale_active_count = sale_active_count;
    }

    public int getService_active_count() {
        return service_active_count;
    }

    public void setService_active_count(int service_active_count) {
        this.service_active_count = service_active_count;
    }

    public int getSale_executive_count() {
        return sale_executive_count;
    }

    public void setSale_executive_count(int sale_executive_count) {
        this.sale_executive_count = sale_executive_count;
    }

    public int getService_executive_count() {
        return service_executive_count;
    }

    public void setService_executive_count(int service_executive_count) {
        this.service_executive_count = service_executive_count;
    }

    public int getContact_count() {
        return contact_count;
    }

    public void setContact_count(int contact_count) {
        this.contact_count = contact_count;
    }

    public int getBusiness_count() {
        return business_count;
    }

    public void setBusiness_count(int business_count) {
        this.business_count = business_count;
    }

    public int getFee_count() {
        return fee_count;
    }

    public void setFee_count(int fee_count) {
        this.fee_count = fee_count;
    }

    public double getChance_money() {
        return chance_money;
    }

    public void setChance_money(double chance_money) {
        this.chance_money = chance_money;
    }

    public double getReceive_money() {
        return receive_money;
    }

    public void setReceive_money(double receive_money) {
        this.receive_money = receive_money;
    }

    public double getOrder_money() {
        return order_money;
    }

    public void setOrder_money(double order_money) {
        this.order_money = order_money;
    }

    /**
     * Returns the stored value only. For example, order_money 100 and receive_money 40 do not make
     * this 60 unless 60 was set.
     */
    public double getUnreceive_money() {
        return unreceive_money;
    }

    public void setUnreceive_money(double unreceive_money) {
        this.unreceive_money = unreceive_money;
    }
}

/*
 * Groups six balance figures as doubles, each with a plain getter and setter and no arithmetic
 * between them. Nothing here keeps any value equal to a sum or difference of the others, so a
 * caller that relies on such a relation must compute or check it itself; unset fields read as 0.0.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so changing the field set changes the computed
 * identifier and breaks reading older serialized copies.
 */
public class DRPMoneyAmountBean implements Serializable {

    private double receivable_amount;//应收余额
    private double received_amount;//已收余额
    private double not_received_amount;//待收余额
    private double payable_amount;//应付余额
    private double payed_amount;//已付余额
    private double not_payed_amount;//待付余额

    public double getReceivable_amount() {
        return receivable_amount;
    }

    public void setReceivable_amount(double receivable_amount) {
        this.receivable_amount = receivable_amount;
    }

    public double getReceived_amount() {
        return received_amount;
    }

    public void setReceived_amount(double received_amount) {
        this.received_amount = received_amount;
    }

    public double getNot_received_amount() {
        return not_received_amount;
    }

    public void setNot_received_amount(double not_received_amount) {
        this.not_received_amount = not_received_amount;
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
}

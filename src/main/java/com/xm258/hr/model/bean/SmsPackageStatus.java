/*
 * Holds SMS package counts (total, surplus, sending and sent) as plain Serializable data; nothing
 * ties the four numbers together or checks them.
 */
package com.xm258.hr.model.bean;

import java.io.Serializable;

public class SmsPackageStatus implements Serializable {

    private int total_count;
    private int surplus_count;
    private int sending_count;
    private int sent_count;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getSurplus_count() {
        return surplus_count;
    }

    public void setSurplus_count(int surplus_count) {
        this.surplus_count = surplus_count;
    }

    public int getSending_count() {
        return sending_count;
    }

    public void setSending_count(int sending_count) {
        this.sending_count = sending_count;
    }

    public int getSent_count() {
        return sent_count;
    }

    public void setSent_count(int sent_count) {
        this.sent_count = sent_count;
    }

    @Override
    public String toString() {
        // Defers to Object.toString, so the text is the class name and hash code without any of
        // the counts.
        return super.toString();
    }
}

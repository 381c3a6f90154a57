package com.xm258.im2.model.http.response;

/**
 * The answer of confirming a notice: how many have confirmed it.
 */
public class NoticeReadResponse {

    private int confirmed_num;

    public int getConfirmed_num() {
        return confirmed_num;
    }

    public void setConfirmed_num(int confirmed_num) {
        this.confirmed_num = confirmed_num;
    }

}

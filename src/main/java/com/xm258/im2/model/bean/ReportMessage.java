package com.xm258.im2.model.bean;

/**
 * The extra of a work-report notification: the report it opens.
 */
public class ReportMessage {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}

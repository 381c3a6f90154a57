package com.xm258.im2.model.bean;

/**
 * The extra of an approval notification: the approval it opens.
 */
public class ApprovalMessage {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}

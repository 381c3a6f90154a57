package com.xm258.im2.model.bean;

/**
 * Whether one member has read a message.
 */
public class IMMessageReadStatus {

    private long uid;
    private boolean read;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return read;
    }
}

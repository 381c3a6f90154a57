/*
 * Records that a source is all read, with its source id, a message code and an update id. Plain
 * accessors only, and the long `updateId` stays 0 when unset.
 */
package com.xm258.im2.model.bean;

public class IMMessageAllRead {
    private String sourceId;
    private int messageCode;
    private long updateId;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(long updateId) {
        this.updateId = updateId;
    }

    @Override
    public String toString() {
        return "IMMessageAllRead{" +
            "sourceId='" + sourceId + '\'' +
            ", messageCode=" + messageCode +
            ", updateId=" + updateId +
            '}';
    }
}

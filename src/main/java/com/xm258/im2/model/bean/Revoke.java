/*
 * Records an action on one message id: a handle type and the time it happened.
 */
package com.xm258.im2.model.bean;

public class Revoke {
    private String msgId;
    private int handleType;
    private long handleTime;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getHandleType() {
        return handleType;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(long handleTime) {
        this.handleTime = handleTime;
    }

    /**
     * Only handleType 1 counts as a revoke; any other value, including the default 0, returns
     * false.
     */
    public boolean isRevoke(){
        return getHandleType() == 1;
    }

    @Override
    public String toString() {
        return "Revoke{" +
                "msgId='" + msgId + '\'' +
                ", handleType=" + handleType +
                ", handleTime=" + handleTime +
                '}';
    }
}

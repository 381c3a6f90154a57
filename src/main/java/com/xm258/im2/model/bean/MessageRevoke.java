package com.xm258.im2.model.bean;

/**
 * A message withdrawn by its sender.
 */
public class MessageRevoke {

    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public MessageRevoke() {
    }

    public MessageRevoke(String msgId) {
        this.msgId = msgId;
    }
}

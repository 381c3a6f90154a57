package com.xm258.im2.model.database.chat.entity;

/**
 * A read receipt that could not be sent yet; it is sent again on the next login.
 */
public class DBReceipt {

    private Long id;
    private String msgId;

    public DBReceipt() {
    }

    public DBReceipt(Long id, String msgId) {
        this.id = id;
        this.msgId = msgId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}

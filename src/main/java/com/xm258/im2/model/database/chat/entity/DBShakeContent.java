package com.xm258.im2.model.database.chat.entity;

/**
 * Message type shake: the sender shook the conversation.
 */
public class DBShakeContent extends DBBasicContent {

    private String msgId;
    private String text;

    public DBShakeContent() {
    }

    public DBShakeContent(String msgId, String text) {
        this.msgId = msgId;
        this.text = text;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getDescribe() {
        return "[抖一抖]";
    }
}

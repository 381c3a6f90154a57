package com.xm258.im2.model.bean;

/**
 * The text of a message found by a search.
 */
public class SearchTextContent {

    private String msgId;
    private String text;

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

}

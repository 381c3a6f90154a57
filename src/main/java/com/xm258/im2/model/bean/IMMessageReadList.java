/*
 * Pairs a message id with the list of `IMMessageReadStatus` entries for those who read it.
 */
package com.xm258.im2.model.bean;

import java.util.List;

/**
 * 〈消息已读内容实体〉
 * <p>
 * 消息已读实体
 */
public class IMMessageReadList {

    //消息Id
    private String msgId;
    //已读具体人
    private List<IMMessageReadStatus> receiptArray;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns the stored list, which may be null or empty; nothing here checks it.
     */
    public List<IMMessageReadStatus> getReceiptArray() {
        return receiptArray;
    }

    public void setReceiptArray(List<IMMessageReadStatus> receiptArray) {
        this.receiptArray = receiptArray;
    }

    @Override
    public String toString() {
        return "IMMessageReadList{" +
            "msgId='" + msgId + '\'' +
            ", receiptArray=" + receiptArray +
            '}';
    }
}

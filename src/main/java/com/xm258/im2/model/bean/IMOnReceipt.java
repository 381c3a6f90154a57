/*
 * Holds one receipt row with a message id, a count, a recipient id and a type. Compared with
 * `IMOffReceipt` it adds `receiptTo` and has no read state.
 */
package com.xm258.im2.model.bean;

/**
 * 〈需要插入数据库的readlist,先用此实体转为数据库实体在插入〉
 */
public class IMOnReceipt {

    private String receiptMsgId;
    private int receiptNum;
    /**
     * The one String field apart from the message id; it is null until set.
     */
    private String receiptTo;
    private int receiptType;

    public String getReceiptMsgId() {
        return receiptMsgId;
    }

    public void setReceiptMsgId(String receiptMsgId) {
        this.receiptMsgId = receiptMsgId;
    }

    public int getReceiptNum() {
        return receiptNum;
    }

    public void setReceiptNum(int receiptNum) {
        this.receiptNum = receiptNum;
    }

    public String getReceiptTo() {
        return receiptTo;
    }

    public void setReceiptTo(String receiptTo) {
        this.receiptTo = receiptTo;
    }

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    /**
     * Prints all four fields for logging.
     */
    @Override
    public String toString() {
        return "IMOnReceipt{" +
            "receiptMsgId='" + receiptMsgId + '\'' +
            ", receiptNum=" + receiptNum +
            ", receiptTo='" + receiptTo + '\'' +
            ", receiptType=" + receiptType +
            '}';
    }
}

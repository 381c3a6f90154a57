/*
 * Holds a receipt entry with a message id, a count, a type and a read state; the three ints start
 * explicitly at 0, the same as Java's default.
 */
package com.xm258.im2.model.bean;

public class IMOffReceipt {

    /**
     * receiptMsgId : xxx
     * receiptNum : 0
     * receiptType : 0
     * readState : 0
     */

    private String receiptMsgId;
    /**
     * These explicit zeros leave the ints at 0 until a setter or binding assigns them.
     */
    private int receiptNum = 0;
    private int receiptType = 0;
    private int readState = 0;

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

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

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    @Override
    public String toString() {
        // Prints under the label `IMReceiptsPack`, not the class name, so log searches must use
        // that label.
        return "IMReceiptsPack{" +
            "receiptMsgId='" + receiptMsgId + '\'' +
            ", receiptNum=" + receiptNum +
            ", receiptType=" + receiptType +
            ", readState=" + readState +
            '}';
    }
}

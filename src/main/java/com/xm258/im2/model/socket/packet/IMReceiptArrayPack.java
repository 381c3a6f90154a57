/*
 * Sends a batch of read receipts under flag 6, code 20, serializing the list of IMReceiptsPack
 * entries as one payload instead of building each entry separately.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

import java.util.List;

/**
 * 简介:    阅读消息回显
 */
public class IMReceiptArrayPack extends IMBasicPack {

    private List<IMReceiptsPack> receipts;

    /**
     * Stores the list by reference, so changes the caller makes before buildPack appear in the
     * payload.
     */
    public IMReceiptArrayPack(List<IMReceiptsPack> receipts) {
        this.receipts = receipts;
    }

    public List<IMReceiptsPack> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<IMReceiptsPack> receipts) {
        this.receipts = receipts;
    }

    @Override
    public String toString() {
        return "IMReceiptArrayPack{" +
                "receipts=" + receipts +
                '}';
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(6, 20);
    }
}

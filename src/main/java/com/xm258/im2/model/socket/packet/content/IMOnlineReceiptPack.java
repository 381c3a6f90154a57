/*
 * Plain holder pairing an update id with a list of receipt packs; the setter stores the given list
 * reference, and toString prints both values, the list through its own toString.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.im2.model.socket.packet.IMReceiptsPack;

import java.util.List;

public class IMOnlineReceiptPack {

    private long updateId;

    /**
     * Starts null, so toString prints receipts=null until setReceipts is called.
     */
    private List<IMReceiptsPack> receipts;

    public long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(long updateId) {
        this.updateId = updateId;
    }

    public List<IMReceiptsPack> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<IMReceiptsPack> receipts) {
        this.receipts = receipts;
    }

    @Override
    public String toString() {
        return "IMOnlineReceiptPack{" +
                "updateId=" + updateId +
                ", receipts=" + receipts +
                '}';
    }
}

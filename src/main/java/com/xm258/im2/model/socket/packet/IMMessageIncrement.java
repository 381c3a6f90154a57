/*
 * Holds one message increment: new chat messages, offline read receipts and revocations, plus the
 * update ID that the increment reaches. It implements Serializable and has no packet-building
 * method, so it only carries data.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.IMOffReceipt;
import com.xm258.im2.model.bean.Revoke;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简介:    IM消息增量包
 */
public class IMMessageIncrement implements Serializable {
    private long updateId;
    /**
     * New messages in the increment; the getter returns this list itself, so callers can modify it
     * in place.
     */
    private List<ChatMessage> datas;
    private List<IMOffReceipt> receipts;
    private List<Revoke> revokes;//撤回

    /**
     * Every list starts empty rather than null and the update ID starts at 0, so a freshly built
     * increment reads as having nothing to apply.
     */
    public IMMessageIncrement() {
        updateId = 0;
        datas = new ArrayList<>();
        receipts = new ArrayList<>();
        revokes = new ArrayList<>();
    }

    public List<ChatMessage> getDatas() {
        return datas;
    }

    public void setDatas(List<ChatMessage> datas) {
        this.datas = datas;
    }

    public List<IMOffReceipt> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<IMOffReceipt> receipts) {
        this.receipts = receipts;
    }

    public long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(long updateId) {
        this.updateId = updateId;
    }

    public List<Revoke> getRevokes() {
        return revokes;
    }

    public void setRevokes(List<Revoke> revokes) {
        this.revokes = revokes;
    }

    @Override
    public String toString() {
        return "IMMessageIncrement{" +
                "updateId=" + updateId +
                ", datas=" + datas +
                ", receipts=" + receipts +
                ", Revoke=" + revokes +
                '}';
    }
}

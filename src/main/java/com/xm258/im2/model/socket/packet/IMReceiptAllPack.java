/*
 * Marks a conversation's received messages as read under flag 6, code 22; callers set the source
 * ID and message code through the setters before building.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 简介:消息已读标记 用于清空收到的消息
 *
 */

public class IMReceiptAllPack extends IMBasicPack {

    public String sourceId;
    public int messageCode;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(6, 22);
    }
}

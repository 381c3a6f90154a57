/*
 * Asks for a message's read status under flag 6, code 8, serializing only the message ID.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 简介: 查看消息阅读状态
 */

public class IMMessageReadListPack extends IMBasicPack {

    private String msgId;

    public IMMessageReadListPack(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns the pack without building it; the caller must still call buildPack().
     */
    public static IMMessageReadListPack messageReadListPack(String to) {
        return new IMMessageReadListPack(to);
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(6, 8);
    }

}

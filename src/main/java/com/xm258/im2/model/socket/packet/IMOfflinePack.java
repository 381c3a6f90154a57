package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 简介:    拉取离线消息 (flag 6, code 17): the messages, receipts and revokes after updateId (the time of the
 * last one held). The server answers with an IMMessageIncrement.
 */
public class IMOfflinePack extends IMBasicPack {

    private long updateId;

    public IMOfflinePack(long updateId) {
        this.updateId = updateId;
    }

    public long getUpdateId() {
        return updateId;
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(6, 17);
    }
}

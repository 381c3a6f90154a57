package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 简介:    群组增量 (flag 11, code 2): the user's groups changed after updateId.
 */
public class IMGroupInfoPack extends IMBasicPack {

    private long updateId;

    public IMGroupInfoPack(long updateId) {
        this.updateId = updateId;
    }

    public long getUpdateId() {
        return updateId;
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(11, 2);
    }
}

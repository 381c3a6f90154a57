/*
 * Requests the offline configuration increment: the static factory wraps the given update ID in a
 * pack and serializes it with flag 3, code 2, next to the config-setting pack's flag 3, code 1.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 简介:    用于离线配置的增量
 */
public class IMConConfigOffPack extends IMBasicPack {

    //查询增量ID
    private long updateId;

    public IMConConfigOffPack(long updateId) {
        this.updateId = updateId;
    }

    public static MessagePack reqOffConfigPack(long updateId) {
        IMConConfigOffPack imoff = new IMConConfigOffPack(updateId);
        MessagePack messagePack = imoff.buildPack();
        return messagePack;
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(3, 2);
    }
}

/*
 * Builds a keep-alive pack with flag 9, code 1 and the current timestamp; unlike most packs it
 * sets no data, so no JSON serialization happens.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.core.utils.DateUtil;
import com.xm258.socketclient.client.MessagePack;

/**
 * 简介:    心跳包
 */
public class IMHeartbeatPack extends IMBasicPack {
    @Override
    public MessagePack buildPack() {
        MessagePack ret = new MessagePack();
        ret.setFlag((byte) 9);
        ret.setCode((byte) 1);
        ret.setTimestamp(DateUtil.getTime());
        return ret;
    }

}

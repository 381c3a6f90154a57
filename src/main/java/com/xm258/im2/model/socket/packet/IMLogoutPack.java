/*
 * Builds a logout pack with flag 1, code 4 and the current timestamp, carrying no data payload, so
 * none of its state is serialized.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.core.utils.DateUtil;
import com.xm258.socketclient.client.MessagePack;

/**
 * 简介:    登出待码
 */
public class IMLogoutPack extends IMBasicPack {

    @Override
    public MessagePack buildPack() {
        MessagePack ret = new MessagePack();
        ret.setFlag((byte) 1);
        ret.setCode((byte) 4);
        ret.setTimestamp(DateUtil.getTime());
        return ret;
    }
}

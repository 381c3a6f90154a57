/*
 * Base for outgoing socket packets; each subclass implements buildPack() by picking a flag and
 * code for the shared helper below.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.core.utils.DateUtil;
import com.xm258.core.utils.JSONUtils;
import com.xm258.socketclient.client.MessagePack;

/**
 * 简介: IM包的基础类
 */

public abstract class IMBasicPack {
    public MessagePack buildPack(int flag, int code) {
        MessagePack messagePack = new MessagePack();
        messagePack.setFlag((byte) flag);
        messagePack.setCode((byte) code);
        messagePack.setTimestamp(DateUtil.getTime());
        // Serializes the subclass instance itself, so the payload is that object's JSON form
        // rather than a separate body.
        String s = JSONUtils.toJson(this);
        messagePack.setData(s);
        return messagePack;
    }

    public abstract MessagePack buildPack();
}

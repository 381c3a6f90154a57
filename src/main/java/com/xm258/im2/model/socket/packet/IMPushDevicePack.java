package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 简介:    离线推送设备信息包 (flag 1, code 8): where the server pushes this user's messages while offline;
 * type 1 Xiaomi, 2 Huawei, 4 Meizu.
 */
public class IMPushDevicePack extends IMBasicPack {

    private String uid;
    private String token;
    private int type;

    public IMPushDevicePack(String uid, String token, int type) {
        this.uid = uid;
        this.token = token;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(1, 8);
    }
}

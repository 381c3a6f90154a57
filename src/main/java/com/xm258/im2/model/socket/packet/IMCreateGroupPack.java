/*
 * Creates a group: the private constructor records the member ID list and group name with operate
 * set to "create", and createGroup serializes it under flag 11, code 1.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

import java.util.List;

/**
 * 作用:创建群的包
 *
 */

public class IMCreateGroupPack extends IMBasicPack{

    private String operate;
    private List<String> data;
    private String gName;

    private IMCreateGroupPack(List<String> data, String gName) {
        this.data = data;
        // Member add and delete packs share flag 11 code 1 but send "change", so this value is
        // what marks the payload as a creation.
        this.operate = "create";
        this.gName = gName;
    }

    public static MessagePack createGroup(List<String> data, String gName) {
        IMCreateGroupPack g = new IMCreateGroupPack(data, gName);
        return g.buildPack();
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(11, 1);
    }

    @Override
    public String toString() {
        return "IMCreateGroupPack{" +
                "operate='" + operate + '\'' +
                ", data=" + data +
                ", gName=" + gName +
                '}';
    }
}

/*
 * Dissolves a group: createDismissPack wraps the group ID and serializes it as a flag 11, code 6
 * pack.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 作用:解散群的包
 */

public class IMGroupDismissPack extends IMBasicPack{

    private String groupId;

    /**
     * Private, so the static factory is the only entry point.
     */
    private IMGroupDismissPack(String groupId) {
        this.groupId = groupId;
    }


    public static MessagePack createDismissPack(String groupId) {
        IMGroupDismissPack d = new IMGroupDismissPack(groupId);
        return d.buildPack();
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(11, 6);
    }

    @Override
    public String toString() {
        return "IMGroupDismissPack{" +
                "groupId='" + groupId + '\'' +
                '}';
    }
}

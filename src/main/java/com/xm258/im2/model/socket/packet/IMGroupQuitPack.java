/*
 * Leaves a group: createQuitPack wraps the group ID and serializes it as a flag 11, code 7 pack.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 作用:退群的包
 */

public class IMGroupQuitPack extends IMBasicPack{

    private String groupId;

    /**
     * Private constructor; instances come only from createQuitPack, which returns the finished
     * MessagePack.
     */
    private IMGroupQuitPack(String groupId) {
        this.groupId = groupId;
    }

    public static MessagePack createQuitPack(String groupId) {
        IMGroupQuitPack q = new IMGroupQuitPack(groupId);
        return q.buildPack();
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(11, 7);
    }

    @Override
    public String toString() {
        return "IMGroupDismissPack{" +
                "groupId='" + groupId + '\'' +
                '}';
    }
}

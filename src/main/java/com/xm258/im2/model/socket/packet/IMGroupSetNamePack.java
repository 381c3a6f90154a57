/*
 * Renames a group: setGNamePack stores the group ID and new name and serializes them as a flag 11,
 * code 3 pack.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 作用:设置群名的包
 *
 */

public class IMGroupSetNamePack extends IMBasicPack{

    private String groupId;
    private String gName;

    /**
     * Both values go straight into the JSON payload; nothing here checks for a null or empty name.
     */
    private IMGroupSetNamePack(String groupId, String gName) {
        this.groupId = groupId;
        this.gName = gName;
    }

    public static MessagePack setGNamePack(String groupId, String gName) {
        IMGroupSetNamePack s = new IMGroupSetNamePack(groupId, gName);
        return s.buildPack();
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(11, 3);
    }

    @Override
    public String toString() {
        return "IMGroupSetNamePack{" +
                "groupId='" + groupId + '\'' +
                ", gName='" + gName + '\'' +
                '}';
    }
}

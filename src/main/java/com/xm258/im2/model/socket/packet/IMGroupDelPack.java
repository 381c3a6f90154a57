/*
 * Removes members from a group: createDelPack stores the group ID and the IDs to remove and
 * serializes them under flag 11, code 1.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

import java.util.List;

/**
 * 作用:删除群成员
 */

public class IMGroupDelPack extends IMBasicPack{

    private String groupId;
    private String operate;
    private List<String> delete;

    private IMGroupDelPack(String groupId, List<String> delete) {
        this.groupId = groupId;
        // Same operate value as the add pack; only the delete list in place of an add list
        // separates the two payloads.
        this.operate = "change";
        this.delete = delete;
    }


    public static MessagePack createDelPack(String groupId, List<String> delete) {
        IMGroupDelPack d = new IMGroupDelPack(groupId, delete);
        return d.buildPack();
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(11, 1);
    }

    @Override
    public String toString() {
        return  "IMGroupDelPack{" +
                "groupId='" + groupId + '\'' +
                ", operate='" + operate + '\'' +
                ", delete=" + delete +
                '}';
    }
}

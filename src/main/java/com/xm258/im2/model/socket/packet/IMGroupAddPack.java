/*
 * Adds members to an existing group: createAddPack stores the group ID and the list of IDs to add,
 * then serializes them under flag 11, code 1.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

import java.util.List;

/**
 * 作用:添加群成员
 *
 */

public class IMGroupAddPack extends IMBasicPack{

    private String groupId;
    private String operate;
    private List<String> add;

    private IMGroupAddPack(String groupId, List<String> add) {
        this.groupId = groupId;
        // Group creation shares flag 11 code 1, so "change" rather than "create" tells the
        // receiver that this edits membership.
        this.operate = "change";
        this.add = add;
    }

    public static MessagePack createAddPack(String groupId, List<String> add) {
        IMGroupAddPack a = new IMGroupAddPack(groupId, add);
        return a.buildPack();
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(11, 1);
    }

    @Override
    public String toString() {
        return "IMGroupAddPack{" +
                "groupId='" + groupId + '\'' +
                ", operate='" + operate + '\'' +
                ", add=" + add +
                '}';
    }
}

/*
 * Transfers a group's creator: creatorChangePack stores the group ID and the new creator and
 * serializes them as a flag 11, code 5 pack through the base JSON helper.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 作用:修改创建者的包
 */

public class IMGpCreatorChangePack extends IMBasicPack{

    private String groupId;
    private String creator;

    /**
     * Private, so creatorChangePack is the only way to build one.
     */
    private IMGpCreatorChangePack(String groupId, String creator) {
        this.groupId = groupId;
        this.creator = creator;
    }

    public static MessagePack creatorChangePack(String groupId, String creator) {
        IMGpCreatorChangePack c = new IMGpCreatorChangePack(groupId,creator);
        return c.buildPack();
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(11, 5);
    }

    @Override
    public String toString() {
        return "IMGpCreatorChangePack{" +
                "groupId='" + groupId + '\'' +
                ", creator='" + creator + '\'' +
                '}';
    }
}

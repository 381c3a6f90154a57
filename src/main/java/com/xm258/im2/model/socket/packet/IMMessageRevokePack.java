/*
 * Revokes a sent message: getMessageRevokePack wraps the message ID in a one-entry MessageRevoke
 * list and serializes it under flag 6, code 21.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.im2.model.bean.MessageRevoke;
import com.xm258.socketclient.client.MessagePack;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介:    撤回消息的包
 */
public class IMMessageRevokePack extends IMBasicPack{

    private List<MessageRevoke> revokes;

    /**
     * The payload is a list even though each pack built here holds exactly one revocation.
     */
    private IMMessageRevokePack(String msgId) {
        this.revokes = new ArrayList<>();
        revokes.add(new MessageRevoke(msgId));
    }

    public static MessagePack getMessageRevokePack(String msgId) {
        IMMessageRevokePack revokePack = new IMMessageRevokePack(msgId);
        return revokePack.buildPack();
    }

    public List<MessageRevoke> getRevokes() {
        return revokes;
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(6, 21);
    }
}

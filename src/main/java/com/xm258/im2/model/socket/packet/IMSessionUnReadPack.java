/*
 * Requests the offline unread count for a conversation: reqUnReadPack puts the single target ID in
 * a list and serializes it under flag 6, code 18.
 */
package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介:    获取会话的离线消息数量
 */
public class IMSessionUnReadPack extends IMBasicPack {

    private List<String> tos;

    /**
     * Wraps the one target in a list, a payload shape that can hold several targets.
     */
    private IMSessionUnReadPack(String to) {
        this.tos = new ArrayList<>();
        tos.add(to);
    }

    public static MessagePack reqUnReadPack(String to) {
        IMSessionUnReadPack imSessionUnReadPack = new IMSessionUnReadPack(to);
        return imSessionUnReadPack.buildPack();
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(6, 18);
    }
}

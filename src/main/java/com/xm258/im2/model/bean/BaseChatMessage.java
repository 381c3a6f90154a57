package com.xm258.im2.model.bean;

/**
 * What every chat message tells: whether it belongs to a group conversation or is a company broadcast.
 */
public abstract class BaseChatMessage {

    public abstract boolean isGroup();

    public abstract boolean isBoardCast();
}

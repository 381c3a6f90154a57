package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 简介:    聊天消息包 (flag 6; code 1 person, 2 group, 3 company broadcast): what ChatMessage.toPack sends.
 * The server hands it to the receivers as a ChatMessage (the same field names), with messageCode set from
 * the packet's code.
 */
public class IMMessagePack extends IMBasicPack {

    private String msgId;
    private Integer messageCode;
    private String from;
    private String to;
    private Integer type;
    private String device;
    private Integer spaceSize;
    private Long timestamp;
    private String content;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Integer getSpaceSize() {
        return spaceSize;
    }

    public void setSpaceSize(Integer spaceSize) {
        this.spaceSize = spaceSize;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MessagePack buildPack(int flag, int code) {
        this.messageCode = code;
        return super.buildPack(flag, code);
    }

    @Override
    public MessagePack buildPack() {
        return buildPack(6, messageCode == null ? 1 : messageCode);
    }
}

package com.xm258.im2.model.socket.packet;

import com.xm258.socketclient.client.MessagePack;

/**
 * 简介:    消息回执 (flag 6, code 16): from the reader (from) to the sender (to); content is the JSON of the
 * Receipt, readState 1 read or 2 ignored.
 */
public class IMReceiptsPack extends IMBasicPack {

    private String from;
    private String to;
    private String content;
    private Integer readState;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getReadState() {
        return readState;
    }

    public void setReadState(Integer readState) {
        this.readState = readState;
    }

    @Override
    public String toString() {
        return "IMReceiptsPack{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", content='" + content + '\'' +
                ", readState=" + readState +
                '}';
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(6, 16);
    }
}

package com.xm258.workspace.card.model.db.bean;

import com.xm258.workspace.card.identity.CardUserInfo;

import java.io.Serializable;
import java.util.UUID;

/**
 * One message of a card chat between the user and a WeChat contact, as the chat fetch sends it and
 * the card database keeps it: from and to are the sender's and receiver's ids (the user's id or the
 * contact's WeChat id), dataTime when it was sent, type its kind (text, image, audio, product) and
 * content its JSON. status is the sending state of the user's own messages: 0 sent, 1 sending, 2
 * failed.
 */
public class DBCardMessage implements Serializable {
    private String msgId;
    private String from;
    private String to;
    private String relationId;
    private int type;
    private String content;
    private Long dataTime;
    private int status;

    public DBCardMessage() {
    }

    /**
     * A new message of the user to the chat of relationId, not yet sent: a local id, now as its
     * time, and the state sending.
     */
    public static DBCardMessage createChatMessage(int type, String relationId, String content) {
        DBCardMessage message = new DBCardMessage();
        message.setMsgId(UUID.randomUUID().toString());
        message.setFrom(String.valueOf(CardUserInfo.getCurrentUserId()));
        message.setTo(relationId);
        message.setRelationId(relationId);
        message.setType(type);
        message.setContent(content);
        message.setDataTime(System.currentTimeMillis());
        message.setStatus(1);
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getDataTime() {
        return dataTime;
    }

    public void setDataTime(Long dataTime) {
        this.dataTime = dataTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * A leave message of a WeChat contact on the card, as the leave-message list shows it: who (name,
 * avatar), what, when, whether it was read, and the chat relation it opens.
 */
public class CardLeaveMessage implements Serializable {
    private Long fromId;
    private String id;
    private String content;
    private String name;
    private String headUrl;
    private Long relationId;
    private Long time;
    private boolean read;

    public Long getFromId() {
        return fromId;
    }

    public void setFromId(Long fromId) {
        this.fromId = fromId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Long getRelationId() {
        return relationId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

}

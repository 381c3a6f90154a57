package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * The card a push or a secretary notice is about (its extra JSON): the card or chat relation id, the WeChat contact's name and avatar, and has_card when the user's own card changed.
 */
public class CardNotificationBean implements Serializable {
    private Long id;
    private String weChatName;
    private String fileUrl;
    private Integer has_card;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWeChatName() {
        return weChatName;
    }

    public void setWeChatName(String weChatName) {
        this.weChatName = weChatName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Integer getHas_card() {
        return has_card;
    }

    public void setHas_card(Integer has_card) {
        this.has_card = has_card;
    }

}

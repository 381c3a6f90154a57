package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * The content (JSON) of a text message of a card chat.
 */
public class TextMessageBean implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}

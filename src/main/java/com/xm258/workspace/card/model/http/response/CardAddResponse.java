/*
 * Holds the two message ids returned when CardChatManager.asyncAddTxtMessage posts a text message;
 * the manager passes the parsed object on unchanged to its listener.
 */
package com.xm258.workspace.card.model.http.response;

public class CardAddResponse {
   private String oldMessageId;

    private String newMessageId;

    public String getOldMessageId() {
        return oldMessageId;
    }

    public void setOldMessageId(String oldMessageId) {
        this.oldMessageId = oldMessageId;
    }

    public String getNewMessageId() {
        return newMessageId;
    }

    public void setNewMessageId(String newMessageId) {
        this.newMessageId = newMessageId;
    }
}

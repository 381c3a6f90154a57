/*
 * Groups the text messages that a search found in one chat session, and reports how many there are
 * as a string.
 */
package com.xm258.common.bean;

import com.xm258.im2.model.bean.SearchTextContent;

import java.io.Serializable;
import java.util.List;

public class SearchMessageCount implements Serializable {
    private String sessionId;
    /**
     * No shown method assigns this field; toString prints it, while getNumber computes the count
     * on its own.
     */
    private String number;
    private List<SearchTextContent> chatMessages;

    public List<SearchTextContent> getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(List<SearchTextContent> chatMessages) {
        this.chatMessages = chatMessages;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "SearchMessageCount{" +
                "sessionId='" + sessionId + '\'' +
                ", number='" + number + '\'' +
                ", chatMessages='" + chatMessages + '\'' +
                '}';
    }

    /**
     * Derives the count from the list size, so three messages give "3"; chatMessages must be set
     * first, because a null list throws NullPointerException.
     */
    public String getNumber() {
        return getChatMessages().size() + "";
    }

}

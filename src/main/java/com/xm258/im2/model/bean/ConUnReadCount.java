package com.xm258.im2.model.bean;

/**
 * The unread count of one conversation (server packet).
 */
public class ConUnReadCount {

    private String sessionId;
    private int count;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}

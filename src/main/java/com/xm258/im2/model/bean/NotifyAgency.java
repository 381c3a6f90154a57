package com.xm258.im2.model.bean;

/**
 * The last news of the secretary (type 1) or to-do (type 2) entry of the conversation list.
 */
public class NotifyAgency {

    private String type;
    private String content;
    private long time;
    private int newNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNewNum() {
        return newNum;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public NotifyAgency() {
    }

    public NotifyAgency(String type, String content, long time, int newNum) {
        this.type = type;
        this.content = content;
        this.time = time;
        this.newNum = newNum;
    }
}

/*
 * Mutable record of a session's status, level and remark, keyed by a session id that only the
 * one-argument constructor sets. The no-argument constructor leaves the id at zero, and the remark
 * can be set but not read here.
 */
package com.xm258.im2.controller.bean;

public class SessionState {
    private int status ;
    private int level ;
    private String remark ;
    private long sessionId ;


    public long getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public SessionState(long sessionId) {
        this.sessionId = sessionId;
    }

    public SessionState() {
    }
}

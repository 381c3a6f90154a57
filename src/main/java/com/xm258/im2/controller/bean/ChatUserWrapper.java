/*
 * Mutable holder that pairs an integer kind and a text with a DBUserInfo record. The fields stay
 * at zero, null and null until their setters run.
 */
package com.xm258.im2.controller.bean;

import com.xm258.user.model.database.entity.DBUserInfo;

public class ChatUserWrapper {

    private int kind;
    private String text;
    private DBUserInfo userInfo;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DBUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(DBUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

/*
 * Pairs a member id with a row type from TypedItem. toString prints both fields, each in single
 * quotes.
 */
package com.xm258.im2.controller.bean;

public class ChatMemberItem extends TypedItem {


    private String memberId;


    public ChatMemberItem(String memberId, int type) {
        super(type);
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

    @Override
    public String toString() {
        return "ChatMemberItem{" +
                "memberId='" + memberId + '\'' +
                "type='" + type + '\'' +
                '}';
    }
}

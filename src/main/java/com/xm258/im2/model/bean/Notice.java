/*
 * Carries one notice as an id, a numeric type, a title and a text, and is Serializable so it can
 * be passed whole. The three static factories are the usual way to build one. Each fills only the
 * fields its kind uses, stamps the matching type constant and leaves the other fields null.
 */
package com.xm258.im2.model.bean;

import java.io.Serializable;

public class Notice implements Serializable {
    private String noticeId;
    private int noticeType;
    private String title;
    private String text;

    //通知类型，创建
    public static final int NOTICE_TYPE_CREATE = 1;
    //通知类型，回复
    public static final int NOTICE_TYPE_REPLY = 2;

    //通知类型，确认
    public static final int NOTICE_TYPE_CONFIRM = 3;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    /**
     * A reply notice carries the id, title and text, and its type becomes 2.
     */
    public static Notice replyNotice(String noticeId, String title, String text) {
        Notice notice = new Notice();
        notice.setNoticeId(noticeId);
        notice.setTitle(title);
        notice.setText(text);
        notice.setNoticeType(NOTICE_TYPE_REPLY);
        return notice;
    }
    /**
     * A create notice has no title, so getTitle returns null for it; its type becomes 1.
     */
    public static Notice createNotice(String noticeId, String text) {
        Notice notice = new Notice();
        notice.setNoticeId(noticeId);
        notice.setText(text);
        notice.setNoticeType(NOTICE_TYPE_CREATE);
        return notice;
    }

    /**
     * A confirm notice has no text, so getText returns null for it; its type becomes 3.
     */
    public static Notice confirmNotice(String noticeId, String title) {
        Notice notice = new Notice();
        notice.setNoticeId(noticeId);
        notice.setTitle(title);
        notice.setNoticeType(NOTICE_TYPE_CONFIRM);
        return notice;
    }


    @Override
    public String toString() {
        return "Notice{" +
                "noticeId='" + noticeId + '\'' +
                ", noticeType=" + noticeType +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}

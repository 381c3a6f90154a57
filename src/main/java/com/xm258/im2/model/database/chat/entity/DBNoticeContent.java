/*
 * Stores a group notice event: which notice it is, its title and text, and whether it was posted,
 * replied to or confirmed. toNoticeContent fills it from a Notice, and getDescribe picks the
 * preview line from noticeType.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.im2.model.bean.Notice;

public class DBNoticeContent extends DBBasicContent {
    //用于关联 DBMessage对象
    private transient String msgId;
    //公告ID
    private String noticeId;
    //标题
    private String title;
    //内容
    private String text;
    //公告类型    1：发表  2：回复   3：确认
    private Integer noticeType;

    /**
     * msgId links this content to its DBMessage row and, being transient, is not serialized with
     * the other fields.
     */
    public DBNoticeContent(String msgId, String noticeId, String title, String text, Integer noticeType) {
        this.msgId = msgId;
        this.noticeId = noticeId;
        this.title = title;
        this.text = text;
        this.noticeType = noticeType;
    }

    public DBNoticeContent() {
    }

    public DBNoticeContent(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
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

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * notice must be non-null, because every field is read from it.
     */
    public static DBNoticeContent toNoticeContent(String msgId, Notice notice){

        DBNoticeContent noticeContent = new DBNoticeContent();
        noticeContent.setMsgId(msgId);
        noticeContent.setText(notice.getText());
        if (notice.getTitle() != null){
            noticeContent.setTitle(notice.getTitle());
        }
        noticeContent.setNoticeId(notice.getNoticeId());
        noticeContent.setNoticeType(notice.getNoticeType());

        return noticeContent;
    }

    @Override
    public String toString() {
        return "DBNoticeContent{" +
                "msgId='" + msgId + '\'' +
                ", noticeId='" + noticeId + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", noticeType=" + noticeType +
                '}';
    }

    @Override
    public String getDescribe() {
        String outContent = "";
        // Switching on a null Integer would throw NullPointerException, so the null case is
        // handled first and shown as the generic "群通知".
        if (noticeType != null) {
            switch (noticeType) {
                // A post shows the notice text, while replies and confirmations show the title; a
                // missing text or title is printed as "null".
                case 1:
                    outContent = "发表了 " + text;
                    break;
                case 2:
                    outContent = "回复了 " + title;
                    break;
                case 3:
                    outContent = "确认了 " + title;
                    break;
            }
        } else {
            outContent = "群通知";
        }
        // Any noticeType other than 1, 2 or 3 matches no case and returns the empty string.
        return outContent;
    }
}

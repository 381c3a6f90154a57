package com.xm258.common.comment.bean;

import java.io.Serializable;

/**
 * One comment as the comment lists show it: who wrote it (uid), to whom it replies (reply_uid, 0
 * for a plain comment), its text and when it was written (ms).
 */
public class CommentListResponseModel implements Serializable {

    private long id;
    private long uid;
    private long reply_uid;
    private String content;
    private Long insert_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(long reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }
}

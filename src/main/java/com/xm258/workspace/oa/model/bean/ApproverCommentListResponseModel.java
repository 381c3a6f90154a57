package com.xm258.workspace.oa.model.bean;

import java.io.Serializable;

/**
 * One comment on an approval: who wrote it, when, its text and the user it answers (to_uid).
 */
public class ApproverCommentListResponseModel implements Serializable {
    private long id;
    private long uid;
    private long to_uid;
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

    public long getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(long to_uid) {
        this.to_uid = to_uid;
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

package com.xm258.im2.model.http.response;

/**
 * The answer of commenting a pinned item: the comment.
 */
public class StickCommentResponse {

    private String id;
    private long uid;
    private String content;
    private long insert_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

}

package com.xm258.common.comment.bean;

import java.io.Serializable;

/**
 * The unsent text of a comment box and the comment it replies to (0 for none), kept when the box
 * closes so that it comes back when it opens again.
 */
public class DraftBean implements Serializable {

    private String content;
    private long replyCommentId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(long replyCommentId) {
        this.replyCommentId = replyCommentId;
    }
}

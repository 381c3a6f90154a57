package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * A comment as the comment panel shows it: who wrote it (replyID), to whom it answers (publisID, 0
 * for none) and its text.
 */
public class CommentModel implements Serializable {
    private Long id;
    private Long replyID;
    private long publisID;
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getReplyID() {
        return replyID == null ? 0 : replyID;
    }

    public void setReplyID(Long replyID) {
        this.replyID = replyID;
    }

    public long getPublisID() {
        return publisID;
    }

    public void setPublisID(long publisID) {
        this.publisID = publisID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

package com.xm258.workspace.report.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Who has read a report (with when) and the ids of the receivers who have not yet.
 */
public class CommentReadBean implements Serializable {
    private List<CommentLikeBean> read;
    private List<String> unread;

    public List<CommentLikeBean> getRead() {
        return read;
    }

    public void setRead(List<CommentLikeBean> read) {
        this.read = read;
    }

    public List<String> getUnread() {
        return unread;
    }

    public void setUnread(List<String> unread) {
        this.unread = unread;
    }
}

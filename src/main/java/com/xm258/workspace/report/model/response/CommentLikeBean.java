/*
 * Serializable record of one like: a user id and an insert time. The time starts as 0L rather than
 * null, although the setter accepts null.
 */
package com.xm258.workspace.report.model.response;

import java.io.Serializable;

public class CommentLikeBean implements Serializable {
    private int uid = 0;
    private Long insert_time = 0L;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }
}

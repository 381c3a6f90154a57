package com.xm258.workspace.report.model.response;

import java.io.Serializable;

/**
 * The counts of one report (by id): comments, likes and reads. Handed to the detail screen in its
 * intent.
 */
public class LogSumResponModel implements Serializable {
    private long id;
    private int comment_num;
    private int like_num;
    private int read_num;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }
}

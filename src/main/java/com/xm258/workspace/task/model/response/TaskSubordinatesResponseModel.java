package com.xm258.workspace.task.model.response;

import java.io.Serializable;

/**
 * A subordinate's task counts: all of their tasks, the finished and the unfinished ones.
 */
public class TaskSubordinatesResponseModel implements Serializable {
    private long uid;
    private int total;
    private int done;
    private int undone;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getUndone() {
        return undone;
    }

    public void setUndone(int undone) {
        this.undone = undone;
    }

}

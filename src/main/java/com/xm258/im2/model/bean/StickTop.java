package com.xm258.im2.model.bean;

/**
 * A pinned item of a group as the develop list shows it.
 */
public class StickTop {

    private int type;
    private String title;
    private long insertTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

}

package com.xm258.workspace.task.model.vo;

import java.io.Serializable;

/**
 * One person of the reminder list, and whether they are reminded.
 */
public class TaskNotifyModel implements Serializable {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private boolean notify;

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

}

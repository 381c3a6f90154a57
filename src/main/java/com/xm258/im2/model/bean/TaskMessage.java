package com.xm258.im2.model.bean;

/**
 * The extra of a task notification: the task it opens.
 */
public class TaskMessage {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}

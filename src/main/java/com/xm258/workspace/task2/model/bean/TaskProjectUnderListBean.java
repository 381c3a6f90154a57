package com.xm258.workspace.task2.model.bean;

import java.io.Serializable;

/**
 * One row of the subordinates' project list: the project and the subordinate (under_uid) it is listed for.
 */
public class TaskProjectUnderListBean implements Serializable {
    private long id;
    private String name;
    private long under_uid;
    private int task_total;
    private int finish_task_total;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUnder_uid() {
        return under_uid;
    }

    public void setUnder_uid(long under_uid) {
        this.under_uid = under_uid;
    }

    public int getTask_total() {
        return task_total;
    }

    public void setTask_total(int task_total) {
        this.task_total = task_total;
    }

    public int getFinish_task_total() {
        return finish_task_total;
    }

    public void setFinish_task_total(int finish_task_total) {
        this.finish_task_total = finish_task_total;
    }

}

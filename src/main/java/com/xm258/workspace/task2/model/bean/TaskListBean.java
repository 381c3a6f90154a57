package com.xm258.workspace.task2.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a task list: the task's name, priority, reminder and follow flags, tags, due date,
 * sub-task counts and principal. Missing numbers read as 0 (priority 500 means none).
 */
public class TaskListBean implements Serializable {
    private long id;
    private String name;
    private int status;
    private int priority;
    private int is_remind;
    private int is_follow;
    private List<Long> tag_ids;
    private long end_time;
    private int task_total;
    private int finish_task_total;
    private long principal;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public List<Long> getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(List<Long> tag_ids) {
        this.tag_ids = tag_ids;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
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

    public long getPrincipal() {
        return principal;
    }

    public void setPrincipal(long principal) {
        this.principal = principal;
    }

}

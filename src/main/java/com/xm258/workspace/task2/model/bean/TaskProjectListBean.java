/*
 * Carries one project's summary for a list: id, name, principal and two task counters. It has
 * plain getters and setters and a toString that prints all five fields.
 */
package com.xm258.workspace.task2.model.bean;

import java.io.Serializable;

public class TaskProjectListBean implements Serializable {
    /**
     * Primitive, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String name;
    private long principal;
    /**
     * Both counters are int and start at 0. Nothing here keeps finish_task_total at or below
     * task_total, so a caller computing a ratio must guard a task_total of 0.
     */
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

    public long getPrincipal() {
        return principal;
    }

    public void setPrincipal(long principal) {
        this.principal = principal;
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

    @Override
    public String toString() {
        return "TaskProject{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", principal=" + principal +
                ", task_total=" + task_total +
                ", finish_task_total=" + finish_task_total +
                '}';
    }
}

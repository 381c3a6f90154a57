package com.xm258.workspace.task.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

/**
 * Sets the status of a task (1 to do, 2 finished).
 */
public class TaskEditStatusRequestModel extends BasicRequest {
    private Long task_id;
    private int status;

    public TaskEditStatusRequestModel(Long task_id, int status) {
        this.task_id = task_id;
        this.status = status;
    }

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/mine";
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}

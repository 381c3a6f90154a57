package com.xm258.workspace.task.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;
import java.util.List;

/**
 * Sets the people of a task of one kind (type 2: its followers) to the uids given.
 */
public class EditTaskUserRequestModel extends BasicRequest {
    private Long task_id;
    private List<String> uids;
    private int type;

    public EditTaskUserRequestModel(Long task_id, List<String> uids) {
        this.task_id = task_id;
        this.uids = uids;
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

    public List<String> getUids() {
        return uids;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}

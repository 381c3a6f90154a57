package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.InvalidParameter;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

/**
 * Gets one project; the id only builds the path.
 */
public class TaskProjectDetailGetRequestModel extends BasicRequest {
    @InvalidParameter
    private long id;

    public TaskProjectDetailGetRequestModel(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/project/" + id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}

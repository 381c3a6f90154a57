package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

/**
 * Deletes a stage of a project.
 */
public class TaskProjectStageDeleteRequestModel extends BasicRequest {
    private Long id;
    private Long project_id;

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/project/stage";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

}

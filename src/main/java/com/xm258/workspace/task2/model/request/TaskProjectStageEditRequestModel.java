package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

/**
 * Renames a stage of a project.
 */
public class TaskProjectStageEditRequestModel extends BasicRequest {
    private Long id;
    private Long project_id;
    private String stage_name;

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

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

}

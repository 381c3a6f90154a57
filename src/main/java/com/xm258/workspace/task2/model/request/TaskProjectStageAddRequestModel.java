/*
 * Request that sends a project id and a stage name to the project stage path of the task host.
 */
package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

public class TaskProjectStageAddRequestModel extends BasicRequest {


    private long project_id;
    private String stage_name;

    @Override
    public String getHttpRequestPath() {
        // Same path as TaskProjectStageGetRequestModel; the two requests differ only in the fields
        // they carry.
        return TaskPrefs.getTaskHost()+"/project/stage";
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }
}

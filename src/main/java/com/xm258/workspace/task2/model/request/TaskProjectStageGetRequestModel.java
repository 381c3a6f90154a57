/*
 * Request to the project stage path of the task host that names a project by id and carries an
 * include_task value.
 */
package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

public class TaskProjectStageGetRequestModel extends BasicRequest {


    private long project_id;
    /**
     * A primitive long, so it is 0 when never set.
     */
    private long include_task;

    @Override
    public String getHttpRequestPath() {
        // Shares its path with TaskProjectStageAddRequestModel.
        return TaskPrefs.getTaskHost() + "/project/stage";
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public long getInclude_task() {
        return include_task;
    }

    public void setInclude_task(long include_task) {
        this.include_task = include_task;
    }
}

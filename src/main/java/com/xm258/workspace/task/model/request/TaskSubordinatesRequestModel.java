package com.xm258.workspace.task.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

/**
 * Asks for the user's subordinates and the counts of their tasks.
 */
public class TaskSubordinatesRequestModel extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/mine/subordinates";
    }

}

package com.xm258.workspace.task.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

/**
 * Asks for the tasks of another user (a subordinate).
 */
public class OtherTaskListRequestModel extends BasicRequest {
    private long uid;

    public OtherTaskListRequestModel(long uid) {
        this.uid = uid;
    }

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/mine/other";
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}

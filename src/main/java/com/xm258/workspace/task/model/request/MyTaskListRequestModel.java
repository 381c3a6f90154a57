package com.xm258.workspace.task.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

/**
 * Asks for the changes of the user's task list since the identity of the last sync (at most limit rows;
 * module_type empty for all modules).
 */
public class MyTaskListRequestModel extends BasicRequest {
    private long identity;
    private int increment_type;
    private int limit;
    private String module_type;

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/mine/increment";
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getIncrement_type() {
        return increment_type;
    }

    public void setIncrement_type(int increment_type) {
        this.increment_type = increment_type;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

}

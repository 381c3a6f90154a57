/*
 * Request to the tag increment path of the task host that carries one identity value.
 */
package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

public class TaskTagIncrementRequestModel extends BasicRequest {


    /**
     * A primitive, so it is 0 when never set.
     */
    private long identity;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost()+"/tag/increment";
    }
}

/*
 * Request to the comment increment path of the task host; it identifies the related object by
 * relation_id and relation_type and adds an identity value.
 */
package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

public class TaskCommenListRequestModel extends BasicRequest {

    private long relation_id;
    /**
     * As a primitive long it is 0 when never set, whereas the log-list request keeps identity as a
     * nullable Long.
     */
    private long identity;
    private int relation_type;

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/comment/increment";
    }
}

/*
 * Request to the log increment path of the task host; it sends relation_id, relation_type and an
 * identity value.
 */
package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

public class TaskLogListRequestModel extends BasicRequest {

    private long relation_id;
    /**
     * Nullable, unlike relation_id and relation_type, so it can be left unset; the comment
     * request's identity defaults to 0 instead.
     */
    private Long identity;
    private int relation_type;

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }

    public Long getIdentity() {
        return identity;
    }

    public void setIdentity(Long identity) {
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
        return TaskPrefs.getTaskHost() + "/log/increment";
    }
}

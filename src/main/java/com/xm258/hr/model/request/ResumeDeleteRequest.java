package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

/**
 * Deletes one resume; its id is the last part of the path.
 */
public class ResumeDeleteRequest extends BasicRequest {
    private long id;

    public ResumeDeleteRequest(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        // For id 42 the path is host + "/resume/42".
        return HrServiceHelper.getHrHost() + "/resume/" + id;
    }
}

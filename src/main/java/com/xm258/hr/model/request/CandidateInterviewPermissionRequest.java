package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

/**
 * Asks whether the login user may handle the interviews of one candidate.
 */
public class CandidateInterviewPermissionRequest extends BasicRequest {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/candidate/" + id + "/interview/permission";
    }
}

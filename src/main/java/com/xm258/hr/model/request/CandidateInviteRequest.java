/*
 * Request that invites one candidate, addressed as host/candidate/{id}/invite; the no-argument
 * constructor leaves id at 0.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class CandidateInviteRequest extends BasicRequest {

    private long id;

    public CandidateInviteRequest() {
    }

    public CandidateInviteRequest(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/candidate/" + id + "/invite";
    }
}

/*
 * Request for one candidate, addressed as the HR host plus /candidate/ and the id given at
 * construction.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class CandidateDetailRequest extends BasicRequest {
    private long id;

    public CandidateDetailRequest(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/candidate/" + id;
    }
}

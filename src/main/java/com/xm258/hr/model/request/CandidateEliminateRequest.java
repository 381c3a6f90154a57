/*
 * Request that eliminates one candidate and carries the candidate id and a reason text;
 * eliminated_reason is not part of the path.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

/**
 * Description: { id: 111,   # 候选人id "eliminated_reason": "准入证", }
 */

public class CandidateEliminateRequest extends BasicRequest {
    private String eliminated_reason;
    private Long id;

    public CandidateEliminateRequest() {
    }

    public CandidateEliminateRequest(Long id, String eliminated_reason) {
        this.id = id;
        this.eliminated_reason = eliminated_reason;
    }

    public String getEliminated_reason() {
        return eliminated_reason;
    }

    public void setEliminated_reason(String eliminated_reason) {
        this.eliminated_reason = eliminated_reason;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        // The id becomes a path segment, host/candidate/{id}/eliminate, so it must be set through
        // the two-argument constructor or setId before the path is built.
        return urlBuilder.append(HrServiceHelper.getHrHost()).append("/candidate/").append(id).append("/eliminate").toString();
    }

}

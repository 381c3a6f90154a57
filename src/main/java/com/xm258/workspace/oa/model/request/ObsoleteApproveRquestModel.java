/*
 * Carries the id of an approval and the reason for voiding it, and targets the ApproveInvalid path
 * under the approval base URL. Unlike the comment and change requests, this id is a String.
 */
package com.xm258.workspace.oa.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.utils.ApprovalUtils;

public class ObsoleteApproveRquestModel extends BasicRequest {
  private String id;//审批id
  private String invalid_reason;//作废原因

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvalid_reason() {
        return invalid_reason;
    }

    public void setInvalid_reason(String invalid_reason) {
        this.invalid_reason = invalid_reason;
    }

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() +"/ApproveInvalid";
    }
}

/*
 * Holds the approval id for a read-log request and sends it to the ReadLog path under the approval
 * base URL.
 */
package com.xm258.workspace.oa.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.utils.ApprovalUtils;

public class AddReadLogRequestModel extends BasicRequest {
    private String approve_id;

    public String getApprove_id() {
        return approve_id;
    }

    public void setApprove_id(String approve_id) {
        this.approve_id = approve_id;
    }

    @Override
    public String getHttpRequestPath() {
        // Since getApproveBaseUrl already ends in /Approve, this resolves to the API prefix plus
        // /Approve/ReadLog.
        return ApprovalUtils.getApproveBaseUrl() + "/ReadLog";
    }
}

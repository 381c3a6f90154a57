/*
 * Asks for the comments on one approval; it shares the Comment path with
 * ApproverAddCommentRequestModel and differs only in carrying no content.
 */
package com.xm258.workspace.oa.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.utils.ApprovalUtils;

public class ApproverCommentListRequestModel extends BasicRequest {

    private long approve_id;


    public long getApprove_id() {
        return approve_id;
    }

    public void setApprove_id(long approve_id) {
        this.approve_id = approve_id;
    }

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() + "/Comment";
    }
}

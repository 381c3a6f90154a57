package com.xm258.workspace.oa.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.utils.ApprovalUtils;

/**
 * Withdraws the current user's own approval (DELETE /ApproveCancel) by its id.
 */
public class CancelApproveRquestModel extends BasicRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() + "/ApproveCancel";
    }
}

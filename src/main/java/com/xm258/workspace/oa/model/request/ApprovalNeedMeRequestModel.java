package com.xm258.workspace.oa.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.utils.ApprovalUtils;

/**
 * Agrees to or rejects an approval that waits on the current user (PUT): its id, the new status ("3" agreed, "4" rejected, as the detail screen sends), the reason and the approval's action_time.
 */
public class ApprovalNeedMeRequestModel extends BasicRequest {
    private String id;
    private String status;
    private String description;
    private long action_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() + "/Approve";
    }
}

/*
 * Collects the copied users for an existing approval, together with an action time and the
 * approval id, and sends them to the EditUser path under the approval base URL.
 */
package com.xm258.workspace.oa.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalDetialAddCopyRequestModel extends BasicRequest{
    /**
     * Starts as an empty list, so callers can add to getUids directly; setUids replaces the whole
     * list, and after setUids(null) getUids returns null.
     */
    private List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> uids = new ArrayList<>();
    private long action_time;
    private int id;

    public List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> getUids() {
        return uids;
    }

    public void setUids(List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> uids) {
        this.uids = uids;
    }

    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() + "/EditUser";
    }
}

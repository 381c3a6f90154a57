package com.xm258.workspace.oa.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.utils.ApprovalUtils;

/**
 * Loads the approver steps and cc users of an approval (GET /ApproveUser) by its id; filterCc is passed on as the caller gives it.
 */
public class GetApproveUserRequestModel extends BasicRequest {
    private long id;
    private Integer filterCc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getFilterCc() {
        return filterCc;
    }

    public void setFilterCc(Integer filterCc) {
        this.filterCc = filterCc;
    }

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() + "/ApproveUser";
    }
}

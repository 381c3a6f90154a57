/*
 * Describes a request for an incremental approval list, sent to the ApproveIncrement path under
 * the approval base URL. All four filters are held as strings, limit included, and each stays null
 * until its setter is called.
 */
package com.xm258.workspace.oa.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.utils.ApprovalUtils;

public class GetApprovalListRquestModel extends BasicRequest {
    private String module_type;
    private String identity;
    /**
     * Kept as a String, so the caller converts any number first; a limit of 20 is set as "20".
     */
    private String limit;
    private String increment_type;

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getIncrement_type() {
        return increment_type;
    }

    public void setIncrement_type(String increment_type) {
        this.increment_type = increment_type;
    }

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() +"/ApproveIncrement";
    }


}

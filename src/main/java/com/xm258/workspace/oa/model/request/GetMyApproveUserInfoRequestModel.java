/*
 * Holds a form id, kept as a String, for a request to the MyApproveUserInfo path under the
 * approval base URL.
 */
package com.xm258.workspace.oa.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.utils.ApprovalUtils;

public class GetMyApproveUserInfoRequestModel extends BasicRequest{

    private String form_id;

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() +"/MyApproveUserInfo";
    }
}

/*
 * Stores an identity number and targets the HR host plus "/position/template/increment"; the
 * identity does not appear in the path.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class TemplateIncrementRequest extends BasicRequest {
    private long identity;

    public TemplateIncrementRequest(long identity) {
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/position/template/increment";
    }
}

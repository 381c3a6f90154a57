/*
 * Request with a fixed path, the HR host followed by /candidate/permission, and no fields of its
 * own.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class CandidatePermissionRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost()+"/candidate/permission";
    }
}

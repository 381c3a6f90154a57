/*
 * Request whose path is the HR host followed by /candidate/total/, both appended to the inherited
 * urlBuilder.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class CandidateCountRequest extends BasicRequest{
    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(HrServiceHelper.getHrHost()).append("/candidate/total/").toString();
    }
}

/*
 * Names one salary record by id and builds its path from the HR host, "/salary/" and that id.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class SalaryDeleteRequest extends BasicRequest {
    private long id;

    public SalaryDeleteRequest(long i) {
        id = i;
    }

    /**
     * Plain factory around the constructor; id 7 yields a path ending in "/salary/7".
     */
    public static SalaryDeleteRequest delSalaryRequest(long i) {
        return new SalaryDeleteRequest(i);
    }

    @Override
    public String getHttpRequestPath() {
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/salary/");
        urlBuilder.append(id);
        return urlBuilder.toString();
    }
}

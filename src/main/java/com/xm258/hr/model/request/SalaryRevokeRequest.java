/*
 * Names a salary sheet and a user id. Only the salary id shapes the path: HR host, then
 * "/salary/", then that id, then "/notify", the same path SalaryOperateRequest builds.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class SalaryRevokeRequest extends BasicRequest {
    private long salaryId;
    private long id;

    public SalaryRevokeRequest(long sid, long uid) {
        salaryId = sid;
        id = uid;
    }

    /**
     * The salary id comes first and the user id second.
     */
    public static SalaryRevokeRequest revokeSalaryRequest(long sid, long uid) {
        return new SalaryRevokeRequest(sid, uid);
    }


    @Override
    public String getHttpRequestPath() {
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/salary/");
        urlBuilder.append(salaryId);
        urlBuilder.append("/notify");
        return urlBuilder.toString();
    }
}

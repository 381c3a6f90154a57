/*
 * Request for one member's salary status, addressed as host/salary/{id} and appended to the
 * inherited urlBuilder.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class MemberSalaryStatusRequest extends BasicRequest{
    private long id;

    public MemberSalaryStatusRequest(long id) {
        this.id = id;
    }

    public static MemberSalaryStatusRequest salaryStatusForMemberRequest(long id){
        return new MemberSalaryStatusRequest(id);
    }

    /**
     * Reports only the id, so id 42 prints as MemberSalaryStatusRequest{id=42}.
     */
    @Override
    public String toString() {
        return "MemberSalaryStatusRequest{" +
                "id=" + id +
                '}';
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(HrServiceHelper.getHrHost()).append("/salary/").append(id).toString();
    }
}

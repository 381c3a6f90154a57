/*
 * Holds a start time and an end time, neither of which is in the path, and targets the fixed HR
 * path "/salary/user".
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class UserSalaryListRequest extends BasicRequest {
    private long start_time;
    private long end_time;

    public UserSalaryListRequest(long s, long e) {
        start_time = s;
        end_time = e;
    }

    /**
     * Arguments keep the start-then-end order; nothing here checks that start is before end.
     */
    public static UserSalaryListRequest getSalaryForUserRequest(long s, long e) {
        return new UserSalaryListRequest(s, e);

    }


    @Override
    public String getHttpRequestPath() {
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/salary/user");
        return urlBuilder.toString();
    }
}

/*
 * Names a salary sheet and a user id. Only the sheet id is used in the path, so sheet 4 gives the
 * HR host plus "/salary/4/log".
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class UserSalaryLogGetRequest extends BasicRequest {
    private long salaryId;
    private long id;

    public UserSalaryLogGetRequest(long sid, long uid) {
        salaryId = sid;
        id = uid;
    }

    /**
     * The first argument is the sheet id and the second is the user id.
     */
    public static UserSalaryLogGetRequest salaryLogGetRequest(long sid, long uid) {
        return new UserSalaryLogGetRequest(sid, uid);
    }


    @Override
    public String getHttpRequestPath() {
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/salary/");
        urlBuilder.append(salaryId);
        urlBuilder.append("/log");
        return urlBuilder.toString();
    }
}

/*
 * Edits a user's entry under a salary sheet. The map parameter, named mobile, goes to setObject,
 * and the sheet id shapes the path: HR host, then "/salary/", then the id, then "/user".
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.HashMap;

public class UserSalaryDetailEditRequest extends BasicRequest {
    private long salaryId;

    public UserSalaryDetailEditRequest(long l, HashMap<String, Object> mobile) {
        salaryId = l;
        setObject(mobile);
    }

    /**
     * The factory passes both arguments straight to the constructor, in the same order.
     */
    public static UserSalaryDetailEditRequest userSalaryDetailEditRequest(long l, HashMap<String, Object> mobile) {
        return new UserSalaryDetailEditRequest(l, mobile);
    }

    @Override
    public String getHttpRequestPath() {
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/salary/");
        urlBuilder.append(salaryId);
        urlBuilder.append("/user");
        return urlBuilder.toString();
    }
}

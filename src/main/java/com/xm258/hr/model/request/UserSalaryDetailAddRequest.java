/*
 * Adds a user's entry under one salary sheet. The map goes to the inherited setObject, and the
 * path is the HR host, then "/salary/", then the sheet id, then "/user", the same path the delete,
 * edit and get requests build.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.HashMap;

public class UserSalaryDetailAddRequest extends BasicRequest {
    private long salaryId;

    public UserSalaryDetailAddRequest(long l, HashMap<String, Object> objectHashMap) {
        setObject(objectHashMap);
        salaryId = l;
    }

    /**
     * Takes the same argument order as the constructor, the sheet id and then the map.
     */
    public static UserSalaryDetailAddRequest addRequest(long l, HashMap<String, Object> object) {
        return new UserSalaryDetailAddRequest(l, object);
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

/*
 * Looks up one user's detail in a salary sheet. The path holds only the sheet id, as in
 * "/salary/12/user" after the HR host, and the user id is kept in the field id.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class UserSalaryDetailGetRequest extends BasicRequest {
    private long salaryId;
    private long id;

    public UserSalaryDetailGetRequest(long salaryId, long userId) {
        this.salaryId = salaryId;
        id = userId;
    }

    /**
     * The salary id comes first and the user id second.
     */
    public static UserSalaryDetailGetRequest getUserSalaryDetail(long salaryId, long userId) {
        return new UserSalaryDetailGetRequest(salaryId, userId);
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

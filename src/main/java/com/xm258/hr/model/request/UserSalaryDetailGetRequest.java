package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

/**
 * salaryId picks the sheet in the path; id is the second argument and is kept out of the path.
 */
public class UserSalaryDetailGetRequest extends BasicRequest {
    private long salaryId;
    private long id;

    public UserSalaryDetailGetRequest(long m, long u) {
        salaryId = m;
        id = u;
    }

    public static UserSalaryDetailGetRequest getUserSalaryDetail(long m, long u) {
        return new UserSalaryDetailGetRequest(m, u);
    }


    /**
     * Builds host + "/salary/{salaryId}/user", shared with the add, delete and edit detail
     * requests.
     */
    @Override
    public String getHttpRequestPath() {
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/salary/");
        urlBuilder.append(salaryId);
        urlBuilder.append("/user");
        return urlBuilder.toString();
    }
}

/*
 * Identifies one user entry of a salary sheet for removal, with an optional int type. The path,
 * built from the HR host, "/salary/", the sheet id and "/user", carries only the sheet id.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class UserSalaryDetailDeleteRequest extends BasicRequest {
    private long salaryId;
    private long id;
    private int type;

    /**
     * The two-argument form leaves type at 0, so deleteRequest(5, 9) and deleteRequest(5, 9, 0)
     * set the same fields.
     */
    public UserSalaryDetailDeleteRequest(long sid, long mid) {
        salaryId = sid;
        id = mid;
    }

    public UserSalaryDetailDeleteRequest(long sid, long mid, int type) {
        salaryId = sid;
        id = mid;
        this.type = type;
    }

    public static UserSalaryDetailDeleteRequest deleteRequest(long sid, long mid) {
        return new UserSalaryDetailDeleteRequest(sid, mid);
    }
    public static UserSalaryDetailDeleteRequest deleteRequest(long sid, long mid, int type) {
        return new UserSalaryDetailDeleteRequest(sid, mid, type);
    }

    /**
     * Prints id and type but not salaryId; id 9 with type 2 gives
     * UserSalaryDetailDeleteRequest{id=9type=2}.
     */
    @Override
    public String toString() {
        return "UserSalaryDetailDeleteRequest{" +
                "id=" + id +
                "type=" + type +
                '}';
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

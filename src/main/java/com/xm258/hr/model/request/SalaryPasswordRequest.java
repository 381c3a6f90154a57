/*
 * Holds a password string for the salary section and targets the HR host plus "/salary/security".
 * The path carries no id, so it is the same for every instance.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class SalaryPasswordRequest extends BasicRequest {
    private String password;

    public SalaryPasswordRequest(String s) {
        password = s;
    }

    public static SalaryPasswordRequest salaryPasswordRequest(String s) {
        return new SalaryPasswordRequest(s);

    }


    @Override
    public String getHttpRequestPath() {
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/salary/security");
        return urlBuilder.toString();
    }
}

/*
 * Request that adds a resume at host/resume, with its data held in public fields that callers set
 * directly.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.Map;

/**
 * 添加简历
 */

public class ResumeAddRequest extends BasicRequest {

    public String    name;
    public String    position_name;
    public String    mobile;
    public String    email;
    /**
     * sex and birthday are primitives, so they are 0 when never assigned.
     */
    public int       sex;
    public long      birthday;
    public String    expected_salary;
    public String    resume_attachment;
    public Map<String,Object> custom_fields;
    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/resume";
    }
}

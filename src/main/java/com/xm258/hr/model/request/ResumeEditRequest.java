/*
 * Request that edits the resume whose id forms host/resume/{id}. Unlike the add request, sex and
 * birthday are boxed, so they stay null when left unset.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.Map;

public class ResumeEditRequest extends BasicRequest {

    public long      id;
    public String    name;
    public String    position_name;
    public String    mobile;
    public String    email;
    public Integer   sex;
    public Long      birthday;
    public String    expected_salary;
    public String    resume_attachment;
    public Map<String,Object> custom_fields;

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/resume/" + id;
    }
}

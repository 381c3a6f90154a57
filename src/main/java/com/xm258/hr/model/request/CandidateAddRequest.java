package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.Map;

/**
 * Adds a candidate. Filled from the candidate form's values by field name (CommonUtils.createObjectFromMap); custom fields go as a key-to-value map.
 */
public class CandidateAddRequest extends BasicRequest {
    private String name;
    private String mobile;
    private String email;
    private Integer sex;
    private Long birthday;
    private Long position_id;
    private String resume_attachment;
    private Long resume_id;
    private Map<String, Object> custom_fields;
    /** The stage that the form's first row (process_status) chose. */
    private Integer process_status;

    public Integer getProcess_status() {
        return process_status;
    }

    public void setProcess_status(Integer process_status) {
        this.process_status = process_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public Long getPosition_id() {
        return position_id;
    }

    public void setPosition_id(Long position_id) {
        this.position_id = position_id;
    }

    public String getResume_attachment() {
        return resume_attachment;
    }

    public void setResume_attachment(String resume_attachment) {
        this.resume_attachment = resume_attachment;
    }

    public Long getResume_id() {
        return resume_id;
    }

    public void setResume_id(Long resume_id) {
        this.resume_id = resume_id;
    }

    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/candidate";
    }
}

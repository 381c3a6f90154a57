package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.Map;

/**
 * Saves a candidate's edited form values. Filled by field name from the form; the id, set afterwards, goes into the path.
 */
public class CandidateEditRequest extends BasicRequest {
    private long id;
    private String name;
    private String mobile;
    private String email;
    private Integer sex;
    private Long birthday;
    private Long position_id;
    private String resume_attachment;
    private Long resume_id;
    private Map<String, Object> custom_fields;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
        // For id 42 the path is host + "/candidate/42".
        return HrServiceHelper.getHrHost() + "/candidate/" + id;
    }
}

package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.Map;

/**
 * Adds a position. Filled by field name from the position form; the interview process is the list of step ids.
 */
public class PositionAddRequest extends BasicRequest {
    private String name;
    private String category_id;
    private Long department_id;
    private Integer recruit_num;
    private Integer salary_range;
    private Long template_id;
    private String description;
    private java.util.List<Long> interview_process;
    private Map<String, Object> custom_fields;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public Long getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(Long department_id) {
        this.department_id = department_id;
    }

    public Integer getRecruit_num() {
        return recruit_num;
    }

    public void setRecruit_num(Integer recruit_num) {
        this.recruit_num = recruit_num;
    }

    public Integer getSalary_range() {
        return salary_range;
    }

    public void setSalary_range(Integer salary_range) {
        this.salary_range = salary_range;
    }

    public Long getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(Long template_id) {
        this.template_id = template_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public java.util.List<Long> getInterview_process() {
        return interview_process;
    }

    public void setInterview_process(java.util.List<Long> interview_process) {
        this.interview_process = interview_process;
    }

    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/position";
    }
}

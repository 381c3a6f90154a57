/*
 * Carries the values that can change for a candidate's offer or interview: salaries, the
 * department and time for becoming regular, trial length, an interview time, an SMS flag and
 * custom field values. It has no logic beyond getters and setters. Being Serializable, it can be
 * written whole only when the custom_fields values are serializable too.
 */
package com.xm258.hr.model.bean;

import java.io.Serializable;
import java.util.Map;

public class ChangeData implements Serializable{
    private String trial_salary ;                      //试用工资
    private String positive_salary ;                   //转正工资
    /**
     * Boxed Long, unlike the matching field in CandidateOffer, so null can stand for a value that
     * was not given; trial_length alone stays primitive and reads as 0 when unset.
     */
    private Long positive_department_id ;              //转正部门
    private Long positive_time ;                       //转正时间  时间戳
    private long trial_length ;                         //试用时长
    private Long interview_time;
    /**
     * Boxed Integer, so null is kept apart from an explicit 0.
     */
    private Integer send_sms;

    public Integer getSend_sms() {
        return send_sms;
    }

    public void setSend_sms(Integer send_sms) {
        this.send_sms = send_sms;
    }

    public Long getInterview_time() {
        return interview_time;
    }

    public void setInterview_time(Long interview_time) {
        this.interview_time = interview_time;
    }

    public String getTrial_salary() {
        return trial_salary;
    }

    public void setTrial_salary(String trial_salary) {
        this.trial_salary = trial_salary;
    }

    public String getPositive_salary() {
        return positive_salary;
    }

    public void setPositive_salary(String positive_salary) {
        this.positive_salary = positive_salary;
    }

    public Long getPositive_department_id() {
        return positive_department_id;
    }

    public void setPositive_department_id(Long positive_department_id) {
        this.positive_department_id = positive_department_id;
    }

    public Long getPositive_time() {
        return positive_time;
    }

    public void setPositive_time(Long positive_time) {
        this.positive_time = positive_time;
    }

    public long getTrial_length() {
        return trial_length;
    }

    public void setTrial_length(long trial_length) {
        this.trial_length = trial_length;
    }

    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    /**
     * Declared after the accessors; where a field sits in the class has no effect on behavior.
     */
    private Map<String, Object> custom_fields ;         //自定义字段
}

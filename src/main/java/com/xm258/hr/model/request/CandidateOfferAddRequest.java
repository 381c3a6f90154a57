/*
 * Request that adds an offer for one candidate. Only id enters the path,
 * host/candidate/{id}/offer, while the salary strings, department id, time, trial length, custom
 * field map and send_sms are not part of it. Primitive fields default to 0 when they are never
 * set.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.Map;

public class CandidateOfferAddRequest  extends BasicRequest{
    private long id;
    private String trial_salary;
    private String positive_salary;
    private long positive_department_id;
    private long positive_time;
    private int trial_length;
    private Map<String,Object> custom_fields;
    /**
     * Boxed Integer, so it stays null when no value is chosen, unlike the primitive fields above;
     * custom_fields likewise stays null unless set.
     */
    private Integer send_sms;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getSend_sms() {
        return send_sms;
    }

    public void setSend_sms(Integer send_sms) {
        this.send_sms = send_sms;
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

    public long getPositive_department_id() {
        return positive_department_id;
    }

    public void setPositive_department_id(long positive_department_id) {
        this.positive_department_id = positive_department_id;
    }

    public long getPositive_time() {
        return positive_time;
    }

    public void setPositive_time(long positive_time) {
        this.positive_time = positive_time;
    }

    public int getTrial_length() {
        return trial_length;
    }

    public void setTrial_length(int trial_length) {
        this.trial_length = trial_length;
    }

    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/candidate/" + id + "/offer";
    }
}

/*
 * Request that edits an existing offer. It carries the same offer fields as the add request, and
 * adds a separate candidate_id and offer_id in place of a single id. The primitive fields default
 * to 0 when unset, and send_sms and custom_fields stay null.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.Map;

public class CandidateOfferEditRequest extends BasicRequest {
    private long candidate_id;
    private long offer_id;
    private String trial_salary;
    private String positive_salary;
    private long positive_department_id;
    private long positive_time;
    private int trial_length;
    private Map<String, Object> custom_fields;
    private Integer send_sms;

    public long getCandidate_id() {
        return candidate_id;
    }

    public void setCandidate_id(long candidate_id) {
        this.candidate_id = candidate_id;
    }

    public long getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(long offer_id) {
        this.offer_id = offer_id;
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
        // Both ids go into the path, so candidate 12 and offer 5 give /candidate/12/offer/5; if
        // either id is left unset it is rendered as 0.
        return HrServiceHelper.getHrHost() + "/candidate/" + candidate_id + "/offer/" + offer_id;
    }
}

package com.xm258.hr.model.bean;

import com.xm258.common.db.bean.DBFormField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A candidate as the detail answer gives it: base fields, its process status (1 new, 2 screened,
 * 3 interview, 4 offer, 5 employed, 6 eliminated), who eliminated it when and why, the offer, the
 * interview steps, custom fields and the form rule that was in force when it was saved.
 */
public class Candidate implements Serializable {
    private long id;
    private String name;
    private String mobile;
    private String email;
    private int sex;
    private long birthday;
    private int expected_salary;
    private long position_id;
    private long resume_id;
    private String resume_attachment;
    private int process_status;
    private int is_register;
    private long eliminated_uid;
    private long eliminated_time;
    private int eliminated_process;
    private String eliminated_reason;
    private CandidateOffer candidate_offer;
    private List<InterviewProcess> interview_process;
    private Map<String, Object> custom_fields;
    private List<DBFormField> form_rule;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getExpected_salary() {
        return expected_salary;
    }

    public void setExpected_salary(int expected_salary) {
        this.expected_salary = expected_salary;
    }

    public long getPosition_id() {
        return position_id;
    }

    public void setPosition_id(long position_id) {
        this.position_id = position_id;
    }

    public long getResume_id() {
        return resume_id;
    }

    public void setResume_id(long resume_id) {
        this.resume_id = resume_id;
    }

    public String getResume_attachment() {
        return resume_attachment;
    }

    public void setResume_attachment(String resume_attachment) {
        this.resume_attachment = resume_attachment;
    }

    public int getProcess_status() {
        return process_status;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public long getEliminated_uid() {
        return eliminated_uid;
    }

    public long getEliminated_time() {
        return eliminated_time;
    }

    public int getEliminated_process() {
        return eliminated_process;
    }

    public String getEliminated_reason() {
        return eliminated_reason;
    }

    public void setEliminated_reason(String eliminated_reason) {
        this.eliminated_reason = eliminated_reason;
    }

    public CandidateOffer getCandidate_offer() {
        return candidate_offer;
    }

    public List<InterviewProcess> getInterview_process() {
        return interview_process;
    }

    public void setInterview_process(List<InterviewProcess> interview_process) {
        this.interview_process = interview_process;
    }

    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    public List<DBFormField> getForm_rule() {
        return form_rule;
    }

    public void setForm_rule(List<DBFormField> form_rule) {
        this.form_rule = form_rule;
    }

    /**
     * The values for the form: fixed fields first, then custom_fields, so a custom key overwrites
     * a fixed one of the same name.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("email", email);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("expected_salary", expected_salary);
        map.put("position_id", position_id);
        map.put("resume_attachment", resume_attachment);
        if (custom_fields != null) {
            map.putAll(custom_fields);
        }
        return map;
    }
}

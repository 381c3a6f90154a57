package com.xm258.hr.model.bean;

import com.xm258.common.db.bean.DBFormField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A resume as the detail answer gives it, with its custom fields and the form rule that was in force
 * when it was saved.
 */
public class Resume implements Serializable {
    private long id;
    private String name;
    private String position_name;
    private String mobile;
    private String email;
    private int sex;
    private long birthday;
    private String expected_salary;
    private String resume_attachment;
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

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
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

    public String getExpected_salary() {
        return expected_salary;
    }

    public void setExpected_salary(String expected_salary) {
        this.expected_salary = expected_salary;
    }

    public String getResume_attachment() {
        return resume_attachment;
    }

    public void setResume_attachment(String resume_attachment) {
        this.resume_attachment = resume_attachment;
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
        map.put("position_name", position_name);
        map.put("mobile", mobile);
        map.put("email", email);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("expected_salary", expected_salary);
        map.put("resume_attachment", resume_attachment);
        if (custom_fields != null) {
            map.putAll(custom_fields);
        }
        return map;
    }
}

/*
 * Holds a candidate's offer terms (salaries, the department and timestamp for becoming regular,
 * trial length and a receipt flag) plus open-ended custom field values and the form rules that
 * describe them. toFormFieldModelMap flattens the fixed fields and the custom values into one
 * key-value map; id and form_rule stay out of it. Because the class is Serializable, the custom
 * values and DBFormField entries must also be serializable for a whole object to be written.
 */
package com.xm258.hr.model.bean;

import com.xm258.common.db.bean.DBFormField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CandidateOffer implements Serializable{
    private long id;
    private long candidate_id;
    private String trial_salary ;                      //试用工资
    private String positive_salary ;                   //转正工资
    private long positive_department_id ;              //转正部门
    private long positive_time ;                       //转正时间  时间戳
    private int trial_length ;                         //试用时长
    /**
     * Boxed Integer, so null can mean not set; the primitive fields around it default to 0
     * instead.
     */
    private Integer is_receipt ;
    private Map<String, Object> custom_fields ;         //自定义字段
    private List<DBFormField> form_rule ;
    /**
     * Builds a new map on each call: seven fixed keys first, then custom_fields copied over them,
     * so a custom entry with the same key replaces the fixed value. With custom_fields {"bonus":
     * 5} the result has eight entries; with null custom_fields it has seven. Primitive fields are
     * boxed (candidate_id as Long, trial_length as Integer), and a null is_receipt is stored as a
     * null value.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("candidate_id", candidate_id);
        map.put("trial_salary", trial_salary);
        map.put("positive_salary", positive_salary);
        map.put("positive_department_id", positive_department_id);
        map.put("positive_time", positive_time);
        map.put("trial_length", trial_length);
        map.put("is_receipt", is_receipt);
        if(custom_fields!=null) {
            map.putAll(custom_fields);
        }
        return map;
    }
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCandidate_id() {
        return candidate_id;
    }

    public void setCandidate_id(long candidate_id) {
        this.candidate_id = candidate_id;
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

    public Integer getIs_receipt() {
        return is_receipt;
    }

    public void setIs_receipt(Integer is_receipt) {
        this.is_receipt = is_receipt;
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
}

package com.xm258.hr.model.database.entity;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A member of the company roster, one row of table DBROSTER_ENTITY. is_delete 1 marks a member who
 * has left. A member without an app account (uid 0 or none) is an outer member, who can be invited.
 * The roster form's custom values come from the server as custom_fields and are stored as the JSON
 * string formJson (setToDB).
 */
public class DBRosterEntity implements Serializable, IndexableEntity {
    private Long id;
    private Long uid;
    private Long company_id;
    private Long operation_uid;
    private Long update_time;
    private Long insert_time;
    private Long delete_time;
    private Integer is_delete;
    private Integer invite_nums;
    private Integer form_id;
    private String username;
    private String mobile;
    private String email;
    private Integer sex;
    private Long birthday;
    private Long hire_date;
    private Integer hire_type;
    private Integer card_type;
    private String card_no;
    private String header_letters;
    private String pinyin;
    private String first_letter;
    private String formJson;
    private Map<String, Object> custom_fields;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public Long getOperation_uid() {
        return operation_uid;
    }

    public void setOperation_uid(Long operation_uid) {
        this.operation_uid = operation_uid;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(Long delete_time) {
        this.delete_time = delete_time;
    }

    public Integer getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(Integer is_delete) {
        this.is_delete = is_delete;
    }

    public Integer getInvite_nums() {
        return invite_nums;
    }

    public void setInvite_nums(Integer invite_nums) {
        this.invite_nums = invite_nums;
    }

    public Integer getForm_id() {
        return form_id;
    }

    public void setForm_id(Integer form_id) {
        this.form_id = form_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public Long getHire_date() {
        return hire_date;
    }

    public void setHire_date(Long hire_date) {
        this.hire_date = hire_date;
    }

    public Integer getHire_type() {
        return hire_type;
    }

    public void setHire_type(Integer hire_type) {
        this.hire_type = hire_type;
    }

    public Integer getCard_type() {
        return card_type;
    }

    public void setCard_type(Integer card_type) {
        this.card_type = card_type;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getHeader_letters() {
        return header_letters;
    }

    public void setHeader_letters(String header_letters) {
        this.header_letters = header_letters;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public String getFormJson() {
        return formJson;
    }

    public void setFormJson(String formJson) {
        this.formJson = formJson;
    }

    /**
     * Call before saving: keeps the custom values that the server sent as formJson. A row without
     * custom values keeps the formJson it has.
     */
    public void setToDB() {
        if (custom_fields != null) {
            formJson = JSONUtils.toJson(custom_fields);
        }
    }

    public boolean isLeaved() {
        return is_delete != null && is_delete == 1;
    }

    public boolean isOuter() {
        return uid == null || uid == 0;
    }

    /**
     * The member's values for the roster form: fixed fields first, then the custom values.
     */
    public HashMap<String, Object> toFieldMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("uid", uid);
        map.put("company_id", company_id);
        map.put("operation_uid", operation_uid);
        map.put("update_time", update_time);
        map.put("insert_time", insert_time);
        map.put("delete_time", delete_time);
        map.put("is_delete", is_delete);
        map.put("invite_nums", invite_nums);
        map.put("form_id", form_id);
        map.put("username", username);
        map.put("mobile", mobile);
        map.put("email", email);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("hire_date", hire_date);
        map.put("hire_type", hire_type);
        map.put("card_type", card_type);
        map.put("card_no", card_no);
        map.put("header_letters", header_letters);
        map.put("pinyin", pinyin);
        map.put("first_letter", first_letter);
        Map<String, Object> custom = custom_fields;
        if (custom == null && formJson != null) {
            custom = JSONUtils.fromJson(formJson, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        if (custom != null) {
            map.putAll(custom);
        }
        return map;
    }

    /**
     * The roster is indexed by the name's pinyin (the name itself when there is none).
     */
    @Override
    public String getFieldIndexBy() {
        return pinyin != null && pinyin.length() > 0 ? pinyin : username;
    }
}

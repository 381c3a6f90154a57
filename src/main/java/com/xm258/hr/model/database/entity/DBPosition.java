/*
 * Holds one position record and keeps several structured members in two forms, a JSON string for
 * storage and a parsed object for use. The pairs convert lazily: getInterview_process,
 * getCustom_fields, getForm_rule and getOption_title parse their string while the object is null,
 * and getCustom_fields_str and getForm_rule_str serialize their object while the string is null.
 * Each result is cached in its field, so a pair converts only while the side being read is still
 * null. setToDB builds interview_process_str and option_title_str from their objects.
 * toFormFieldModelMap flattens the fixed fields and the custom fields into one map.
 */
package com.xm258.hr.model.database.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.JSONUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBPosition implements Serializable {
    private Long id;//职位ID
    private String name;//职位名称
    private String category_id;//所属分类
    private Long department_id;//所属部门
    private Integer recruit_num;//计划招聘
    private Integer salary_range;//薪水范围
    private Integer template_id;//招聘模板id
    private String description;//职位模版，职位描述
    private String share_url;//职位分享Url

    /**
     * JSON text form of option_title, read back by getOption_title and rewritten by setToDB.
     */
    private String option_title_str;
    private OptionTitle option_title;

    /**
     * Parsed form of interview_process_str, filled by getInterview_process on the first read while
     * it is null.
     */
    private List<Long> interview_process;
    private String interview_process_str;
    private Long publish_time;//发布时间
    private Integer publish_status;//发布状态
    private String custom_fields_str; //自定义字段
    private Map<String, Object> custom_fields;//自定义字段
    private String form_rule_str; //自定义字段规则
    private List<DBFormField> form_rule;//自定义字段规则
    private Integer is_delete;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Integer getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(Integer template_id) {
        this.template_id = template_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setCustom_fields_str(String custom_fields_str) {
        this.custom_fields_str = custom_fields_str;
    }

    public String getInterview_process_str() {
        return interview_process_str;
    }

    public void setInterview_process_str(String interview_process_str) {
        this.interview_process_str = interview_process_str;
    }

    public Long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(Long publish_time) {
        this.publish_time = publish_time;
    }

    public Integer getPublish_status() {
        return publish_status;
    }

    public void setPublish_status(Integer publish_status) {
        this.publish_status = publish_status;
    }

    public Integer getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(Integer is_delete) {
        this.is_delete = is_delete;
    }

    public void setOption_title_str(String option_title_str) {
        this.option_title_str = option_title_str;
    }

    public void setForm_rule_str(String form_rule_str) {
        this.form_rule_str = form_rule_str;
    }

    /**
     * Parses interview_process_str through JSONUtils only while the list is null and caches the
     * result, so later reads return that same list until setInterview_process replaces it;
     * changing interview_process_str alone does not reach a list already cached.
     */
    public List<Long> getInterview_process() {
        if (interview_process == null) {
            interview_process = JSONUtils.fromJson(interview_process_str, new TypeToken<List<Long>>() {
            }.getType());
        }
        return interview_process;
    }

    public void setInterview_process(List<Long> interview_process) {
        this.interview_process = interview_process;
    }

    //设置要存入数据库的值
    public void setToDB() {
        // When JSONUtils renders the list as the text null, the stored string becomes [] instead,
        // so a position with no list is saved as an empty JSON array.
        setInterview_process_str(JSONUtils.toJson(interview_process).equals("null") ? "[]" : JSONUtils.toJson(interview_process));
        // Gson renders a null option_title as the text null, and unlike the interview list this
        // string gets no empty default.
        setOption_title_str(new Gson().toJson(option_title));
    }

    /**
     * Serializes custom_fields with Gson only while the string is null; once a string is held,
     * from setCustom_fields_str or an earlier call, it is returned even if custom_fields has
     * changed since.
     */
    public String getCustom_fields_str() {
        if (custom_fields_str == null) {
            custom_fields_str = new Gson().toJson(custom_fields);
        }
        return custom_fields_str;
    }

    /**
     * Parses custom_fields_str through JSONUtils into a map only while the map is null, and keeps
     * that map for later calls.
     */
    public Map<String, Object> getCustom_fields() {
        if (custom_fields == null) {
            custom_fields = JSONUtils.fromJson(custom_fields_str, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    /**
     * Serializes form_rule through JSONUtils only while the string is null, then returns that
     * cached string on every later call.
     */
    public String getForm_rule_str() {
        if (form_rule_str == null) {
            form_rule_str = JSONUtils.toJson(form_rule);
        }
        return form_rule_str;
    }

    /**
     * Parses form_rule_str into a list of DBFormField once, while form_rule is null, and reuses
     * the result afterwards.
     */
    public List<DBFormField> getForm_rule() {
        if (form_rule == null) {
            form_rule = JSONUtils.fromJson(form_rule_str, new TypeToken<List<DBFormField>>() {
            }.getType());
        }
        return form_rule;
    }

    public void setForm_rule(List<DBFormField> form_rule) {
        this.form_rule = form_rule;
    }

    /**
     * Puts the fixed fields under their own names, leaving out share_url, option_title, form_rule
     * and is_delete, then adds every custom field. Because putAll runs last, a custom key equal to
     * a fixed key wins: a custom entry "name" -> "x" replaces the position name in the result.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("category_id", category_id);
        map.put("department_id", department_id);
        map.put("recruit_num", recruit_num);
        map.put("salary_range", salary_range);
        map.put("template_id", template_id);
        map.put("description", description);
        // Read from the field rather than getInterview_process, so this holds the list only if it
        // was set or already parsed, and null otherwise.
        map.put("interview_process", interview_process);
        map.put("publish_time", publish_time);
        map.put("publish_status", publish_status);
        // The getter call parses custom_fields_str into the field first, so the putAll below sees
        // the map; with no custom data the result holds only the fixed keys.
        if (getCustom_fields() != null) {
            map.putAll(custom_fields);
        }

        return map;
    }


    public String getOption_title_str() {
        return option_title_str;
    }

    /**
     * Parses option_title_str with Gson while option_title is null; a null string yields null, so
     * the field stays null and parsing runs again on the next call.
     */
    public OptionTitle getOption_title() {
        if (option_title == null) {
            option_title = new Gson().fromJson(getOption_title_str(), OptionTitle.class);
        }
        return option_title;
    }

    public void setOption_title(OptionTitle option_title) {
        this.option_title = option_title;
    }

    /**
     * Inner holder read from option_title_str, with a single recruit_num kept as a String, unlike
     * the outer Integer recruit_num.
     */
    public class OptionTitle implements Serializable {
        private String recruit_num;

        public String getRecruit_num() {
            return recruit_num;
        }

        public void setRecruit_num(String recruit_num) {
            this.recruit_num = recruit_num;
        }
    }
}

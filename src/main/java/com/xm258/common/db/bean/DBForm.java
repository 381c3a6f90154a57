/*
 * Holds one form record as a plain Serializable bean whose fields are boxed Long, Integer or
 * String values. Values move in and out only through the constructors and the getter/setter pairs,
 * and none of them validate or convert anything. Field names keep snake_case, and each accessor
 * follows its field, as in getTable_name. toString renders most fields for logging.
 */
package com.xm258.common.db.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding,
 * removing or retyping a field changes it and copies serialized before the change no longer
 * deserialize.
 */
public class DBForm implements Serializable {

    /**
     * Boxed types let each field hold null for a missing value; unboxing a null getter result into
     * a primitive throws NullPointerException.
     */
    private Long id;
    private String title;
    private String table_name;
    private String comment;
    /**
     * Integer flags such as is_using and is_system are stored exactly as given; no range is
     * checked here.
     */
    private Integer is_using;
    /**
     * Times are kept as Long values exactly as supplied; this class does no conversion or
     * formatting.
     */
    private Long insert_time;
    private Long create_uid;
    private Long update_time;
    private Long update_uid;
    private Long delete_time;
    private Long delete_uid;
    private Integer is_system;
    private Integer form_class_id;
    private Integer form_class_second_id;
    /**
     * extend_info stays a raw String; nothing here parses it.
     */
    private String extend_info;
    private Long company_id;
    private String flow_explain;
    private Integer icon_id;
    private Integer is_cloud;
    private Integer order;
    private Integer can_invalid;
    private Integer can_delete;

    /**
     * Leaves every field null.
     */
    public DBForm() {
    }

    /**
     * Sets only the id; every other field stays null.
     */
    public DBForm(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and follow the field order, so swapping two neighbors of the same
     * type, such as update_time and update_uid, still compiles and silently stores the wrong
     * values.
     */
    public DBForm(Long id, String title, String table_name, String comment, Integer is_using, Long insert_time, Long create_uid, Long update_time, Long update_uid, Long delete_time, Long delete_uid, Integer is_system, Integer form_class_id, Integer form_class_second_id, String extend_info, Long company_id, String flow_explain, Integer icon_id, Integer is_cloud, Integer order, Integer can_invalid, Integer can_delete) {
        this.id = id;
        this.title = title;
        this.table_name = table_name;
        this.comment = comment;
        this.is_using = is_using;
        this.insert_time = insert_time;
        this.create_uid = create_uid;
        this.update_time = update_time;
        this.update_uid = update_uid;
        this.delete_time = delete_time;
        this.delete_uid = delete_uid;
        this.is_system = is_system;
        this.form_class_id = form_class_id;
        this.form_class_second_id = form_class_second_id;
        this.extend_info = extend_info;
        this.company_id = company_id;
        this.flow_explain = flow_explain;
        this.icon_id = icon_id;
        this.is_cloud = is_cloud;
        this.order = order;
        this.can_invalid = can_invalid;
        this.can_delete = can_delete;
    }

    /**
     * Returns the boxed id, which stays null after the no-argument constructor until setId is
     * called.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Like every setter here it accepts null and overwrites the field without checks.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTable_name() {
        return this.table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the Integer as stored; comparing two such results with == compares references, so
     * equals or intValue is needed for a value comparison.
     */
    public Integer getIs_using() {
        return this.is_using;
    }

    public void setIs_using(Integer is_using) {
        this.is_using = is_using;
    }

    public Long getInsert_time() {
        return this.insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getCreate_uid() {
        return this.create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Long getUpdate_uid() {
        return this.update_uid;
    }

    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    public Long getDelete_time() {
        return this.delete_time;
    }

    public void setDelete_time(Long delete_time) {
        this.delete_time = delete_time;
    }

    public Long getDelete_uid() {
        return this.delete_uid;
    }

    public void setDelete_uid(Long delete_uid) {
        this.delete_uid = delete_uid;
    }

    public Integer getIs_system() {
        return this.is_system;
    }

    public void setIs_system(Integer is_system) {
        this.is_system = is_system;
    }

    public Integer getForm_class_id() {
        return this.form_class_id;
    }

    public void setForm_class_id(Integer form_class_id) {
        this.form_class_id = form_class_id;
    }

    public Integer getForm_class_second_id() {
        return this.form_class_second_id;
    }

    public void setForm_class_second_id(Integer form_class_second_id) {
        this.form_class_second_id = form_class_second_id;
    }

    public String getExtend_info() {
        return this.extend_info;
    }

    public void setExtend_info(String extend_info) {
        this.extend_info = extend_info;
    }

    public Long getCompany_id() {
        return this.company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public String getFlow_explain() {
        return this.flow_explain;
    }

    public void setFlow_explain(String flow_explain) {
        this.flow_explain = flow_explain;
    }

    public Integer getIcon_id() {
        return this.icon_id;
    }

    public void setIcon_id(Integer icon_id) {
        this.icon_id = icon_id;
    }

    public Integer getIs_cloud() {
        return this.is_cloud;
    }

    public void setIs_cloud(Integer is_cloud) {
        this.is_cloud = is_cloud;
    }

    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getCan_invalid() {
        return this.can_invalid;
    }

    public void setCan_invalid(Integer can_invalid) {
        this.can_invalid = can_invalid;
    }

    public Integer getCan_delete() {
        return this.can_delete;
    }

    public void setCan_delete(Integer can_delete) {
        this.can_delete = can_delete;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, and null prints as null. For
        // example, id 7 and title Leave with everything else unset gives DBForm{id=7,
        // title='Leave', table_name='null', ...}. Only the fields from id through is_cloud appear.
        return "DBForm{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", table_name='" + table_name + '\'' +
                ", comment='" + comment + '\'' +
                ", is_using=" + is_using +
                ", insert_time=" + insert_time +
                ", create_uid=" + create_uid +
                ", update_time=" + update_time +
                ", update_uid=" + update_uid +
                ", delete_time=" + delete_time +
                ", delete_uid=" + delete_uid +
                ", is_system=" + is_system +
                ", form_class_id=" + form_class_id +
                ", form_class_second_id=" + form_class_second_id +
                ", extend_info='" + extend_info + '\'' +
                ", company_id=" + company_id +
                ", flow_explain='" + flow_explain + '\'' +
                ", icon_id=" + icon_id +
                ", is_cloud=" + is_cloud +
                '}';
    }
}

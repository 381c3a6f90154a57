/*
 * Holds a form field definition in public fields, with more columns than Field, such as position,
 * setting, deletion data, parent id and company id. Every is* helper goes through judgeParameter,
 * which accepts only the value 1, so a flag of 2 reads as false here while Field.isMust treats any
 * nonzero value as true. Subfields and options are Lists, and no conversion to a form model is
 * defined here.
 */
package com.xm258.common.bean;

import com.xm258.form.model.FormStarHintModel;

import java.util.List;

/**
 * All state is public and mutable with no setters, so code anywhere may assign fields directly and
 * the helpers report whatever value was last written.
 */
public class FormField {
    public long id;
    public String title;
    public String comment;
    public int is_must;
    public String input_tips;
    public String default_value;
    public String unit;
    public String position;
    public int is_readonly;
    public int input_size;
    public String setting;
    public String field_type;
    public String field_name;
    public long form_id;
    public int is_unique;
    public String validate_format;
    public String table_name;
    public int is_delete;
    public int order;
    public int is_system;
    public int is_choose;
    /**
     * A boxed Long, unlike the primitive timestamps, so it can be null, and toString then prints
     * "null".
     */
    public Long delete_time;
    public int is_search;
    public int is_trim;
    public int title_align;
    public int content_align;
    public int file_size;
    public int is_half;
    /**
     * An int here, whereas Field keeps the uppercase flag as a String.
     */
    public int is_uppercase;
    public int update_uid;
    public long update_time;
    public int create_uid;
    public long insert_time;
    public int max_length;
    public String display_format;
    public String min_value;
    public String max_value;
    public int is_display;
    public int action_type;
    public long action_time;//操作添加或更新时间
    public int can_import;
    public long parent_field_id;
    public long delete_uid;
    public long company_id;

    public int file_num;
    public int max_count;
    /**
     * Typed as List rather than ArrayList and holds FormField itself, so one field can carry a
     * tree of subfields.
     */
    public List<FormField> subfields; //业务功能的字段

    public List<Options> options;

    public List<FormStarHintModel> staring_comment;

    /**
     * Returns true only for exactly 1; null gives false before any unboxing. The int fields passed
     * in are autoboxed and never null, so for them only the value matters: 1 gives true, while 0
     * and 2 give false.
     */
    public boolean judgeParameter(Integer integer) {
        if (integer != null && integer == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSystem() {
        return this.judgeParameter(this.is_system);
    }

    public boolean isMust() {
        return this.judgeParameter(this.is_must);
    }

    public boolean isReadOnly() {
        return this.judgeParameter(this.is_readonly);
    }

    /**
     * Reads the int is_uppercase under the same rule, so only 1 enables uppercase.
     */
    public boolean isUppercase() {
        return this.judgeParameter(this.is_uppercase);
    }

    public boolean isHalf() {
        return this.judgeParameter(this.is_half);
    }

    public boolean isTrim() {
        return this.judgeParameter(this.is_trim);
    }

    @Override
    public String toString() {
        return "FormField{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", comment='" + comment + '\'' +
                ", is_must=" + is_must +
                ", input_tips='" + input_tips + '\'' +
                ", default_value='" + default_value + '\'' +
                ", unit='" + unit + '\'' +
                ", position='" + position + '\'' +
                ", is_readonly=" + is_readonly +
                ", input_size=" + input_size +
                ", setting='" + setting + '\'' +
                ", field_type='" + field_type + '\'' +
                ", field_name='" + field_name + '\'' +
                ", form_id=" + form_id +
                ", is_unique=" + is_unique +
                ", validate_format='" + validate_format + '\'' +
                ", table_name='" + table_name + '\'' +
                ", is_delete=" + is_delete +
                ", order=" + order +
                ", is_system=" + is_system +
                ", is_choose=" + is_choose +
                ", delete_time=" + delete_time +
                ", is_search=" + is_search +
                ", is_trim=" + is_trim +
                ", title_align=" + title_align +
                ", content_align=" + content_align +
                ", file_size=" + file_size +
                ", is_half=" + is_half +
                ", is_uppercase=" + is_uppercase +
                ", update_uid=" + update_uid +
                ", update_time=" + update_time +
                ", create_uid=" + create_uid +
                ", insert_time=" + insert_time +
                ", max_length=" + max_length +
                ", display_format='" + display_format + '\'' +
                ", min_value='" + min_value + '\'' +
                ", max_value='" + max_value + '\'' +
                ", is_display=" + is_display +
                ", action_type=" + action_type +
                ", action_time=" + action_time +
                ", can_import=" + can_import +
                ", parent_field_id=" + parent_field_id +
                ", delete_uid=" + delete_uid +
                ", company_id=" + company_id +
                ", file_num=" + file_num +
                ", max_count=" + max_count +
                ", subfields=" + subfields +
                ", options=" + options +
                ", staring_comment=" + staring_comment +
                '}';
    }
}

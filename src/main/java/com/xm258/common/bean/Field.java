/*
 * Holds one form field definition, mostly flat values with int flag columns, plus nested
 * subfields, selectable options and star hints. The is* and has* helpers turn those columns into
 * booleans, and each one has its own rule: some accept any nonzero value, some accept only 1, and
 * the uppercase flag is a string compared with "1". fieldToFormFieldModel reads the helpers and
 * raw values to build a FormFieldModel. It fills defaults for a zero file count, file size and
 * alignment, and recurses into subfields, so one call converts the whole tree.
 */
package com.xm258.common.bean;

import android.text.TextUtils;

import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRadioFieldModel;
import com.xm258.form.model.FormStarHintModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping fields makes instances serialized earlier fail to deserialize.
 */
public class Field implements Serializable {
    private int id;
    private String title;
    private String comment;
    /**
     * Flag columns such as is_must, is_readonly, is_system, is_trim and is_half are ints; the
     * helper methods below decide which values count as true.
     */
    private int is_must;
    private String input_tips;
    private String default_value;
    private String unit;
    private int is_readonly;
    private int input_size;
    private String field_type;
    private String field_name;
    private String parent_field_name;
    private int form_id;
    private int is_unique;
    private String validate_format;
    private String table_name;
    private int order;
    private int is_system;
    private int update_uid;
    private long update_time;
    private int create_uid;
    private long insert_time;
    private int max_length;
    private int is_display;
    private int action_type;
    private int is_choose;
    private int is_search;
    private int is_trim;
    private int title_align;
    private int content_align;
    private int file_size;
    private int is_half;
    /**
     * Unlike the other flags this one is a String, so isUppercase compares text instead of
     * numbers.
     */
    private String is_uppercase;
    private int file_num;
    private int max_count;
    /**
     * The bounds are kept as strings and are copied into the converted model only when non-empty.
     */
    private String min_value;
    private String max_value;
    /**
     * Passed on to the converted model as its date format.
     */
    private String display_format;

    private long action_time;//操作添加或更新时间

    private ArrayList<Field> subfields;//业务功能的字段

    private ArrayList<FormStarHintModel> staring_comment;

    public String getIs_uppercase() {
        return is_uppercase;
    }

    public void setIs_uppercase(String is_uppercase) {
        this.is_uppercase = is_uppercase;
    }

    public String getDisplay_format() {
        return display_format;
    }

    public void setDisplay_format(String display_format) {
        this.display_format = display_format;
    }

    public String getMax_value() {
        return max_value;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

    public String getMin_value() {
        return min_value;
    }

    public void setMin_value(String min_value) {
        this.min_value = min_value;
    }

    /**
     * Declared among the accessors but is an ordinary instance field; only the id and title of
     * each entry reach the converted model.
     */
    private ArrayList<Options> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getIs_must() {
        return is_must;
    }

    public void setIs_must(int is_must) {
        this.is_must = is_must;
    }

    public String getInput_tips() {
        return input_tips;
    }

    public void setInput_tips(String input_tips) {
        this.input_tips = input_tips;
    }

    public String getDefault_value() {
        return default_value;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getIs_readonly() {
        return is_readonly;
    }

    public void setIs_readonly(int is_readonly) {
        this.is_readonly = is_readonly;
    }

    public int getInput_size() {
        return input_size;
    }

    public void setInput_size(int input_size) {
        this.input_size = input_size;
    }

    public String getField_type() {
        return field_type;
    }

    public void setField_type(String field_type) {
        this.field_type = field_type;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getParent_field_name() {
        return parent_field_name;
    }

    public void setParent_field_name(String parent_field_name) {
        this.parent_field_name = parent_field_name;
    }

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public int getIs_unique() {
        return is_unique;
    }

    public void setIs_unique(int is_unique) {
        this.is_unique = is_unique;
    }

    public String getValidate_format() {
        return validate_format;
    }

    public void setValidate_format(String validate_format) {
        this.validate_format = validate_format;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIs_system() {
        return is_system;
    }

    public void setIs_system(int is_system) {
        this.is_system = is_system;
    }

    public int getUpdate_uid() {
        return update_uid;
    }

    public void setUpdate_uid(int update_uid) {
        this.update_uid = update_uid;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(int create_uid) {
        this.create_uid = create_uid;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public int getMax_length() {
        return max_length;
    }

    public void setMax_length(int max_length) {
        this.max_length = max_length;
    }

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }


    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    public ArrayList<Field> getSubfields() {
        return subfields;
    }

    public void setSubfields(ArrayList<Field> subfields) {
        this.subfields = subfields;
    }

    public int getIs_choose() {
        return is_choose;
    }

    public void setIs_choose(int is_choose) {
        this.is_choose = is_choose;
    }

    public int getIs_search() {
        return is_search;
    }

    public void setIs_search(int is_search) {
        this.is_search = is_search;
    }

    public int getIs_trim() {
        return is_trim;
    }

    public void setIs_trim(int is_trim) {
        this.is_trim = is_trim;
    }

    public int getTitle_align() {
        return title_align;
    }

    public void setTitle_align(int title_align) {
        this.title_align = title_align;
    }

    public int getContent_align() {
        return content_align;
    }

    public void setContent_align(int content_align) {
        this.content_align = content_align;
    }

    public int getFile_size() {
        return file_size;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public int getIs_half() {
        return is_half;
    }

    public void setIs_half(int is_half) {
        this.is_half = is_half;
    }

    public int getFile_num() {
        return file_num;
    }

    public void setFile_num(int file_num) {
        this.file_num = file_num;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public ArrayList<Options> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Options> options) {
        this.options = options;
    }

    /**
     * True only for a non-null list with at least one entry; null and empty both give false.
     */
    public boolean hasOptions() {
        return this.options != null && this.options.isEmpty() == false;
    }

    public ArrayList<FormStarHintModel> getStaring_comment() {
        return staring_comment;
    }

    public void setStaring_comment(ArrayList<FormStarHintModel> staring_comment) {
        this.staring_comment = staring_comment;
    }

    /**
     * Same rule as isMust: any nonzero is_must, negatives included, counts as required.
     */
    public boolean isNotNull() {
        return this.is_must != 0;
    }

    public boolean isMust() {
        return this.is_must != 0;
    }

    /**
     * Only exactly 1 counts, so unlike isMust a value of 2 gives false here.
     */
    public boolean isReadOnly() {
        return this.is_readonly == 1 ? true : false;
    }

    /**
     * Any nonzero is_trim enables trimming.
     */
    public boolean isTrim() {
        return this.is_trim != 0;
    }

    public boolean isHalf() {
        return this.is_half == 1;
    }

    /**
     * A null or empty string gives false; otherwise only the exact text "1" is true, so "true" or
     * " 1" give false.
     */
    public boolean isUppercase() {
        return !TextUtils.isEmpty(this.is_uppercase) ? this.is_uppercase.equals("1") : false;
    }

    /**
     * isSystem and isCustom test 1 and 0 separately, so any other value, such as 2, makes both
     * return false.
     */
    public boolean isSystem() {
        return this.is_system == 1 ? true : false;
    }

    public boolean isCustom() {
        return this.is_system == 0 ? true : false;
    }

    /**
     * Requires field_name to be set, because equals is called on it; it matches only these five
     * exact names, case-sensitively.
     */
    public boolean isContact() {
        if (this.field_name.equals("primary_contact_name")
                || this.field_name.equals("primary_contact_mobile")
                || this.field_name.equals("primary_contact_qq")
                || this.field_name.equals("primary_contact_weixin")
                || this.field_name.equals("primary_contact_email")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a new model on each call and does not modify this field, except that the star-hint
     * list is shared with the model.
     */
    public FormFieldModel fieldToFormFieldModel() {
        FormFieldModel model = new FormFieldModel();
        model.mId = this.id;
        model.mIsImportant = this.isMust();
        model.mIsReadOnly = this.isReadOnly();
        model.mTitle = this.title;
        model.mFieldName = this.field_name;
        model.mFieldType = this.field_type;
        model.mUnitString = this.unit;
        model.mDateFormat = this.display_format;
        model.mPlaceholder = this.input_tips;
        model.mDefaultValue = this.default_value;
        model.mComment = this.comment;
        model.mIsUppercase = this.isUppercase();
        // A zero file count becomes -1 instead of passing through; any other value, negatives
        // included, is copied unchanged.
        if (this.file_num == 0) {
            model.mFileNum = -1;
        } else {
            model.mFileNum = this.file_num;
        }
        //file_size以MB为单位，换算为字节；未设置时默认500MB
        if (this.file_size == 0) {
            model.mFileSize = 500 * 1024 * 1024;
        } else {
            model.mFileSize = this.file_size * 1024 * 1024;
        }
        // A zero alignment is replaced by 1; nonzero values are copied unchanged.
        model.mTitleAlign = this.title_align == 0 ? 1 : this.title_align;
        model.mContentAlign = this.content_align == 0 ? 1 : this.content_align;
        //将半星属性添加到model中
        model.mAllowHalfStar = this.isHalf();
        model.mIsTrim = this.isTrim();
        // max_length and max_count are copied as they are, zero included, with no default
        // substituted.
        model.mMaxLength = this.max_length;
        model.mMaxCount = this.max_count;

        // mEndFieldName comes from the first subfield only. Each subfield is converted by a
        // recursive call, so nested subfields are converted to any depth. When subfields is null
        // or empty, mEndFieldName and subFields keep whatever the model starts with.
        if (this.subfields != null && this.subfields.size() > 0) {
            model.mEndFieldName = this.subfields.get(0).getField_name();
            model.subFields = new ArrayList<FormFieldModel>();
            for (Field field : this.subfields) {
                FormFieldModel model1 = field.fieldToFormFieldModel();
                model.subFields.add(model1);
            }
        }
        // A null or empty bound leaves the model's value untouched instead of setting an empty
        // string.
        if (!TextUtils.isEmpty(max_value)) {
            model.mMaxValue = this.max_value.toString();
        }
        if (!TextUtils.isEmpty(min_value)) {
            model.mMinValue = this.min_value;
        }

        // Each option becomes a radio entry whose item id is the numeric id written as text, for
        // example id 7 becomes "7"; entries keep the order of the options list.
        if (this.options != null && this.options.size() > 0) {
            model.mRadios = new ArrayList<FormRadioFieldModel>();
            for (Options options : this.options) {
                FormRadioFieldModel model1 = new FormRadioFieldModel();
                model1.mItemId = String.valueOf(options.getId());
                model1.mTitle = options.getTitle();
                model.mRadios.add(model1);
            }

        }
        // Assigns the same list object, so later changes made through either the field or the
        // model are seen by both.
        model.mStaringComment = this.staring_comment;
        return model;
    }

    @Override
    public String toString() {
        return "Field{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", comment='" + comment + '\'' +
                ", is_must=" + is_must +
                ", input_tips='" + input_tips + '\'' +
                ", default_value='" + default_value + '\'' +
                ", unit='" + unit + '\'' +
                ", is_readonly=" + is_readonly +
                ", input_size=" + input_size +
                ", field_type='" + field_type + '\'' +
                ", field_name='" + field_name + '\'' +
                ", parent_field_name='" + parent_field_name + '\'' +
                ", form_id=" + form_id +
                ", is_unique=" + is_unique +
                ", validate_format='" + validate_format + '\'' +
                ", table_name='" + table_name + '\'' +
                ", order=" + order +
                ", is_system=" + is_system +
                ", update_uid=" + update_uid +
                ", update_time=" + update_time +
                ", create_uid=" + create_uid +
                ", insert_time=" + insert_time +
                ", max_length=" + max_length +
                ", is_display=" + is_display +
                ", action_type=" + action_type +
                ", is_uppercase='" + is_uppercase + '\'' +
                ", is_choose=" + is_choose +
                ", is_search=" + is_search +
                ", is_trim=" + is_trim +
                ", title_align=" + title_align +
                ", content_align=" + content_align +
                ", file_size=" + file_size +
                ", is_half=" + is_half +
                ", file_num=" + file_num +
                ", max_count=" + max_count +
                ", min_value='" + min_value + '\'' +
                ", max_value='" + max_value + '\'' +
                ", display_format='" + display_format + '\'' +
                ", action_time=" + action_time +
                ", subfields=" + subfields +
                ", options=" + options +
                ", staring_comment='" + staring_comment + '\'' +
                '}';
    }
}

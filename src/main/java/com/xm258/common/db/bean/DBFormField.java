/*
 * Holds one form field definition, keeping its nested values as both parsed objects and JSON text:
 * options, subfields, star hint comments and the setting map. Each pair fills itself lazily. A
 * text getter serializes the object when the text is missing, an object getter parses the text
 * when the object is missing, and the result is kept in the field. Since a cached side is normally
 * filled only while empty, setting one side after the other is filled does not update it.
 * Subfields also come back sorted by order, and are parsed again whenever their text changes.
 * Nullable Integer flags are read as booleans through judgeParameter.
 */
package com.xm258.common.db.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xm258.common.bean.Options;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.model.FormStarHintModel;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Flag fields such as is_must, is_readonly or is_system are nullable Integers, where null and 0
 * both count as off when read through judgeParameter.
 */
public class DBFormField implements Serializable {

    /**
     * Primitive long, so an instance built with the no-arg constructor has id 0 rather than null.
     */
    private long id;
    /**
     * 字段名
     */
    private String title;
    /**
     * 字段描述
     */
    private String comment;
    /**
     * 是否必填
     */
    private Integer is_must;
    /**
     * 输入提示
     */
    private String input_tips;
    /**
     * 默认值
     */
    private String default_value;
    /**
     * 单位
     */
    private String unit;
    /**
     * 位置
     */
    private String position;
    /**
     * 是否只读
     */
    private Integer is_readonly;
    /**
     * 输入大小
     */
    private Integer input_size;
    /**
     * 选项设置
     */
    protected Map<String, Object> setting;
    /**
     * JSON text of setting. The full constructor fills this instead of the map. getSetting parses
     * it on first use, and getSettingStr writes the map into it only while this is null.
     */
    private String settingStr;
    /**
     * 字段类型
     */
    private String field_type;
    /**
     * 字段名
     */
    private String field_name;
    /**
     * 表单id
     */
    private Long form_id;
    /**
     * 唯一标识
     */
    private Integer is_unique;
    /**
     * 验证格式
     */
    private String validate_format;
    /**
     * 表名
     */
    private String table_name;
    /**
     * 是否删除
     */
    private Integer is_delete;
    /**
     * 顺序
     */
    private Integer order;
    /**
     * 是否是系统字段
     */
    private Integer is_system;
    /**
     * 是否做选择数据
     */
    private Integer is_choose;
    /**
     * 删除时间
     */
    private Long delete_time;
    /**
     * 是否可搜索
     */
    private Integer is_search;
    /**
     * 是否自动去掉空格
     */
    private Integer is_trim;
    /**
     * 标题对齐
     */
    private Integer title_align;
    /**
     * 填写内容对齐
     */
    private Integer content_align;
    /**
     * 文件大小
     */
    private Integer file_size;
    /**
     * 是否自动转化为半角
     */
    private Integer is_half;
    /**
     * 是否自动将字符转为大写
     */
    private Integer is_uppercase;
    /**
     * 更新者id
     */
    private Integer update_uid;
    /**
     * 更新时间
     */
    private Long update_time;
    /**
     * 创建者
     */
    private Integer create_uid;
    /**
     * 插入时间
     */
    private Long insert_time;
    /**
     * 最大字符长度
     */
    private Integer max_length;
    /**
     * 保存及显示格式
     */
    private String display_format;
    /**
     * 最小值
     */
    private String min_value;
    /**
     * 最大值
     */
    private String max_value;
    /**
     * 是否可显示
     */
    private Integer is_display;
    /**
     * 统计类型
     */
    private Integer action_type;
    /**
     * 统计日期
     */
    private Long action_time;
    /**
     * 是否能够导入
     */
    private Integer can_import;
    /**
     * 子表单关联的id
     */
    private Long parent_field_id;
    /**
     * 删除者
     */
    private Long delete_uid;
    /**
     * 公司id
     */
    private Long company_id;
    /**
     * 文件数量
     */
    private Integer file_num;
    /**
     * 最大数据个数
     */
    private Integer max_count;


    /**
     * JSON text that subfields was last parsed from or written to. Starting as an empty string
     * lets getSubfields call equals on it without a null check. A subfieldString that differs from
     * it makes the next getSubfields call parse again.
     */
    private String oldFieldsJsonString = "";
    private java.util.List<DBFormField> subfields;
    /**
     * optionString, staringCommentString and subfieldString are the JSON forms of options,
     * staring_comment and subfields. The full constructor sets only these forms, and each string
     * getter builds its string from the list when the string is empty.
     */
    private String optionString;
    private String staringCommentString;
    private String subfieldString;

    private List<Options> options;

    private List<FormStarHintModel> staring_comment;

    /**
     * Replacing the text does not clear options. getOptions parses only while options is null or
     * empty, so new text takes effect only if the list is still empty.
     */
    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }

    /**
     * A value different from oldFieldsJsonString makes the next getSubfields call parse and sort
     * it, replacing whatever list subfields held.
     */
    public void setSubfieldString(String subfieldString) {
        this.subfieldString = subfieldString;
    }

    /**
     * As with setOptionString, new text reaches getStaring_comment only while staring_comment is
     * null or empty.
     */
    public void setStaringCommentString(String staringCommentString) {
        this.staringCommentString = staringCommentString;
    }

    /**
     * Serializes options into optionString only when the string is null or empty and the list has
     * items, then keeps that text. Once filled, later setOptions calls do not change what is
     * returned. With both sides empty, optionString comes back as it is, null or empty.
     */
    public String getOptionString() {
        if (TextUtils.isEmpty(optionString) && !ListUtils.isEmpty(options)) {
            optionString = JSONUtils.toJson(options);
        }
        return optionString;
    }

    /**
     * Builds the text from subfields only while subfieldString is empty and the list has items.
     * The list is written in its current order, which is sorted only if getSubfields has run.
     */
    public String getSubfieldString() {
        if (TextUtils.isEmpty(subfieldString) && !ListUtils.isEmpty(subfields)) {
            subfieldString = JSONUtils.toJson(subfields);
        }
        return subfieldString;
    }

    /**
     * Same lazy fill as getOptionString, for the star hint comment list; once filled the text is
     * kept.
     */
    public String getStaringCommentString() {
        if (TextUtils.isEmpty(staringCommentString) && !ListUtils.isEmpty(staring_comment)) {
            staringCommentString = JSONUtils.toJson(staring_comment);
        }
        return staringCommentString;
    }

    /**
     * Chooses between two cases. If subfieldString is non-empty and differs from the text last
     * handled, it is parsed into a new list, sorted and cached. If no text exists and nothing has
     * been handled yet but a list was set directly, that list is sorted in place and its JSON
     * stored. In every other case the cached list is returned, so repeated calls with unchanged
     * text do not parse again.
     */
    public java.util.List<DBFormField> getSubfields() {
        if (!TextUtils.isEmpty(subfieldString) && !oldFieldsJsonString.equals(subfieldString)) {
            // The anonymous TypeToken keeps the generic element type, so Gson builds DBFormField
            // items rather than untyped maps.
            java.util.List<DBFormField> fields = (List<DBFormField>) JSONUtils.fromJson(subfieldString, new TypeToken<List<DBFormField>>() {
            }.getType());
            // Sorts ascending by order using Integer.compareTo, which needs every subfield to have
            // a non-null order. For example, orders 3, 1, 2 come out as 1, 2, 3.
            java.util.Collections.sort(fields, new Comparator<DBFormField>() {
                @Override
                public int compare(DBFormField o1, DBFormField o2) {
                    return o1.getOrder().compareTo(o2.getOrder());
                }
            });
            // Recording the parsed text means the next call with the same subfieldString finds
            // them equal and skips parsing.
            oldFieldsJsonString = subfieldString;
            subfields = fields;
        } else if (subfields != null && subfields.size() > 0 && TextUtils.isEmpty(subfieldString) && TextUtils.isEmpty(oldFieldsJsonString)) {
            Collections.sort(subfields, new Comparator<DBFormField>() {
                @Override
                public int compare(DBFormField o1, DBFormField o2) {
                    return o1.getOrder().compareTo(o2.getOrder());
                }
            });
            subfieldString = JSONUtils.toJson(subfields);
            oldFieldsJsonString = subfieldString;


        }
        // May be null when there is neither text nor list.
        return subfields;
    }

    /**
     * If subfieldString already equals oldFieldsJsonString, getSubfields returns this list as
     * given, unsorted, and subfieldString keeps the old text. If subfieldString differs from it,
     * the next getSubfields call parses that text and replaces this list.
     */
    public void setSubfields(java.util.List<DBFormField> subfields) {
        this.subfields = subfields;
    }

    /**
     * Parses optionString into options only while options is null or empty and the text is
     * non-empty. For example, with options null and optionString holding a two-item array, the
     * first call builds a two-item list and later calls return that same list.
     */
    public java.util.List<Options> getOptions() {
        if (ListUtils.isEmpty(options) && !TextUtils.isEmpty(optionString)) {
            options = (List<Options>) JSONUtils.fromJson(optionString, new TypeToken<java.util.List<Options>>() {
            }.getType());
        }

        return options;
    }


    public void setOptions(java.util.List<Options> options) {
        this.options = options;
    }

    /**
     * Lazy parse with the same rule as getOptions: only while the list is null or empty and
     * staringCommentString has text.
     */
    public java.util.List<FormStarHintModel> getStaring_comment() {
        if (ListUtils.isEmpty(staring_comment) && !TextUtils.isEmpty(staringCommentString)) {
            staring_comment = (List<FormStarHintModel>) JSONUtils.fromJson(staringCommentString, new TypeToken<java.util.List<FormStarHintModel>>() {
            }.getType());
        }
        return staring_comment;
    }

    public void setStaring_comment(java.util.List<FormStarHintModel> staring_comment) {
        this.staring_comment = staring_comment;
    }

    /**
     * Parses settingStr only when the map is null, so an empty map that is already set is returned
     * as it is. Changes to settingStr made after the map exists are not picked up.
     */
    public Map<String, Object> getSetting() {
        if (setting == null) {
            setting = (Map<String, Object>) JSONUtils.fromJson(settingStr, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return setting;
    }

    public void setSetting(Map<String, Object> setting) {
        this.setting = setting;
    }

    /**
     * Unlike the list-text getters this tests for null only, so an empty settingStr is returned as
     * it is rather than rebuilt from the map.
     */
    public String getSettingStr() {
        if (settingStr == null) {
            settingStr = JSONUtils.toJson(setting);
        }
        return settingStr;
    }

    /**
     * Turns a nullable Integer flag into a boolean. Null and 0 give false, and any other value,
     * including negatives, gives true. For example 1 gives true, 0 gives false and null gives
     * false.
     */
    public boolean judgeParameter(Integer i) {
        return !(i == null || i == 0);
    }

    /**
     * isSystem, isMust, isReadOnly, isUppercase, isHalf and isTrim each pass one flag field
     * through judgeParameter, so a missing flag reads as false.
     */
    public boolean isSystem() {
        return judgeParameter(is_system);
    }

    public boolean isMust() {
        return judgeParameter(is_must);
    }

    public boolean isReadOnly() {
        return judgeParameter(is_readonly);
    }

    public boolean isUppercase() {
        return judgeParameter(is_uppercase);
    }

    public boolean isHalf() {
        return judgeParameter(is_half);
    }

    public boolean isTrim() {
        return judgeParameter(is_trim);
    }

    public DBFormField(long id) {
        this.id = id;
    }

    /**
     * Accepts nested values only as JSON text, and its String parameter named setting is stored in
     * settingStr, not in the map. The options, subfields and staring_comment lists stay null until
     * their getters parse the matching strings.
     */
    public DBFormField(long id, String title, String comment, Integer is_must, String input_tips, String default_value, String unit, String position, Integer is_readonly, Integer input_size, String setting, String field_type, String field_name, Long form_id, Integer is_unique, String validate_format, String table_name, Integer is_delete, Integer order, Integer is_system, Integer is_choose, Long delete_time, Integer is_search, Integer is_trim, Integer title_align, Integer content_align, Integer file_size, Integer is_half, Integer is_uppercase, Integer update_uid, Long update_time, Integer create_uid, Long insert_time, Integer max_length, String display_format, String min_value, String max_value, Integer is_display, Integer action_type, Long action_time, Integer can_import, Long parent_field_id, Long delete_uid, Long company_id, Integer file_num, Integer max_count, String optionString, String subfieldString, String staringCommentString) {
        this.id = id;
        this.title = title;
        this.comment = comment;
        this.is_must = is_must;
        this.input_tips = input_tips;
        this.default_value = default_value;
        this.unit = unit;
        this.position = position;
        this.is_readonly = is_readonly;
        this.input_size = input_size;
        this.settingStr = setting;
        this.field_type = field_type;
        this.field_name = field_name;
        this.form_id = form_id;
        this.is_unique = is_unique;
        this.validate_format = validate_format;
        this.table_name = table_name;
        this.is_delete = is_delete;
        this.order = order;
        this.is_system = is_system;
        this.is_choose = is_choose;
        this.delete_time = delete_time;
        this.is_search = is_search;
        this.is_trim = is_trim;
        this.title_align = title_align;
        this.content_align = content_align;
        this.file_size = file_size;
        this.is_half = is_half;
        this.is_uppercase = is_uppercase;
        this.update_uid = update_uid;
        this.update_time = update_time;
        this.create_uid = create_uid;
        this.insert_time = insert_time;
        this.max_length = max_length;
        this.display_format = display_format;
        this.min_value = min_value;
        this.max_value = max_value;
        this.is_display = is_display;
        this.action_type = action_type;
        this.action_time = action_time;
        this.can_import = can_import;
        this.parent_field_id = parent_field_id;
        this.delete_uid = delete_uid;
        this.company_id = company_id;
        this.file_num = file_num;
        this.max_count = max_count;
        this.optionString = optionString;
        this.subfieldString = subfieldString;
        this.staringCommentString = staringCommentString;

    }

    /**
     * Leaves every field at its default: id 0, oldFieldsJsonString empty and all other references
     * null.
     */
    public DBFormField() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public Integer getIs_must() {
        return is_must;
    }

    public void setIs_must(Integer is_must) {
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getIs_readonly() {
        return is_readonly;
    }

    public void setIs_readonly(Integer is_readonly) {
        this.is_readonly = is_readonly;
    }

    public Integer getInput_size() {
        return input_size;
    }

    public void setInput_size(Integer input_size) {
        this.input_size = input_size;
    }

    public void setSettingStr(String settingStr) {
        this.settingStr = settingStr;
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

    public Long getForm_id() {
        return form_id;
    }

    public void setForm_id(Long form_id) {
        this.form_id = form_id;
    }

    public Integer getIs_unique() {
        return is_unique;
    }

    public void setIs_unique(Integer is_unique) {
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

    public Integer getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(Integer is_delete) {
        this.is_delete = is_delete;
    }

    /**
     * Read by the comparator in getSubfields as the sort key. The boxed value may be null.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getIs_system() {
        return is_system;
    }

    public void setIs_system(Integer is_system) {
        this.is_system = is_system;
    }

    public Integer getIs_choose() {
        return is_choose;
    }

    public void setIs_choose(Integer is_choose) {
        this.is_choose = is_choose;
    }

    public Long getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(Long delete_time) {
        this.delete_time = delete_time;
    }

    public Integer getIs_search() {
        return is_search;
    }

    public void setIs_search(Integer is_search) {
        this.is_search = is_search;
    }

    public Integer getIs_trim() {
        return is_trim;
    }

    public void setIs_trim(Integer is_trim) {
        this.is_trim = is_trim;
    }

    public Integer getTitle_align() {
        return title_align;
    }

    public void setTitle_align(Integer title_align) {
        this.title_align = title_align;
    }

    public Integer getContent_align() {
        return content_align;
    }

    public void setContent_align(Integer content_align) {
        this.content_align = content_align;
    }

    public Integer getFile_size() {
        return file_size;
    }

    public void setFile_size(Integer file_size) {
        this.file_size = file_size;
    }

    public Integer getIs_half() {
        return is_half;
    }

    public void setIs_half(Integer is_half) {
        this.is_half = is_half;
    }

    public Integer getIs_uppercase() {
        return is_uppercase;
    }

    public void setIs_uppercase(Integer is_uppercase) {
        this.is_uppercase = is_uppercase;
    }

    public Integer getUpdate_uid() {
        return update_uid;
    }

    public void setUpdate_uid(Integer update_uid) {
        this.update_uid = update_uid;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Integer getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Integer create_uid) {
        this.create_uid = create_uid;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Integer getMax_length() {
        return max_length;
    }

    public void setMax_length(Integer max_length) {
        this.max_length = max_length;
    }

    public String getDisplay_format() {
        return display_format;
    }

    public void setDisplay_format(String display_format) {
        this.display_format = display_format;
    }

    public String getMin_value() {
        return min_value;
    }

    public void setMin_value(String min_value) {
        this.min_value = min_value;
    }

    public String getMax_value() {
        return max_value;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

    public Integer getIs_display() {
        return is_display;
    }

    public void setIs_display(Integer is_display) {
        this.is_display = is_display;
    }

    public Integer getAction_type() {
        return action_type;
    }

    public void setAction_type(Integer action_type) {
        this.action_type = action_type;
    }

    public Long getAction_time() {
        return action_time;
    }

    public void setAction_time(Long action_time) {
        this.action_time = action_time;
    }

    public Integer getCan_import() {
        return can_import;
    }

    public void setCan_import(Integer can_import) {
        this.can_import = can_import;
    }

    public Long getParent_field_id() {
        return parent_field_id;
    }

    public void setParent_field_id(Long parent_field_id) {
        this.parent_field_id = parent_field_id;
    }

    public Long getDelete_uid() {
        return delete_uid;
    }

    public void setDelete_uid(Long delete_uid) {
        this.delete_uid = delete_uid;
    }

    public Long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public Integer getFile_num() {
        return file_num;
    }

    public void setFile_num(Integer file_num) {
        this.file_num = file_num;
    }

    public Integer getMax_count() {
        return max_count;
    }

    public void setMax_count(Integer max_count) {
        this.max_count = max_count;
    }

    /**
     * Prints the setting map field, not settingStr, so it shows null until getSetting or
     * setSetting has filled the map. The three lists likewise show null until their getters or
     * setters have run.
     */
    @Override
    public String toString() {
        return "DBFormField{" + "id=" + id + ", title='" + title + '\'' + ", comment='" + comment + '\'' + ", is_must=" + is_must + ", input_tips='" + input_tips + '\'' + ", default_value='" + default_value + '\'' + ", unit='" + unit + '\'' + ", position='" + position + '\'' + ", is_readonly=" + is_readonly + ", input_size=" + input_size + ", setting='" + setting + '\'' + ", field_type='" + field_type + '\'' + ", field_name='" + field_name + '\'' + ", form_id=" + form_id + ", is_unique=" + is_unique + ", validate_format='" + validate_format + '\'' + ", table_name='" + table_name + '\'' + ", is_delete=" + is_delete + ", order=" + order + ", is_system=" + is_system + ", is_choose=" + is_choose + ", delete_time=" + delete_time + ", is_search=" + is_search + ", is_trim=" + is_trim + ", title_align=" + title_align + ", content_align=" + content_align + ", file_size=" + file_size + ", is_half=" + is_half + ", is_uppercase=" + is_uppercase + ", update_uid=" + update_uid + ", update_time=" + update_time + ", create_uid=" + create_uid + ", insert_time=" + insert_time + ", max_length=" + max_length + ", display_format='" + display_format + '\'' + ", min_value='" + min_value + '\'' + ", max_value='" + max_value + '\'' + ", is_display=" + is_display + ", action_type=" + action_type + ", action_time=" + action_time + ", can_import=" + can_import + ", parent_field_id=" + parent_field_id + ", delete_uid=" + delete_uid + ", company_id=" + company_id + ", file_num=" + file_num + ", max_count=" + max_count + ", optionString='" + optionString + '\'' + ", subfieldString='" + subfieldString + '\'' + ", staringCommentString='" + staringCommentString + '\'' + ", subfields=" + subfields + ", options=" + options + ", staring_comment=" + staring_comment + '}';
    }
}

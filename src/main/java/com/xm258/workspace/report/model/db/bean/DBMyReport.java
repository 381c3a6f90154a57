/*
 * Report record that keeps its structured parts in two forms: typed lists plus a Relation for use
 * in code, and JSON strings for storage. setToDB turns content, content_rule and the relation into
 * the three *_json fields, and setToModel parses those strings back into the typed fields. Neither
 * direction happens on its own, so callers run setToDB before persisting and setToModel after
 * loading. If they don't, the typed fields and the strings can disagree.
 */
package com.xm258.workspace.report.model.db.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.relation.Relation;
import com.xm258.core.utils.JSONUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes the typed lists, the relation and the strings alike, so DBFormField
 * and Relation must also be Serializable for it to succeed.
 */
public class DBMyReport implements Serializable {
    private Long id;
    /**
     * 汇报uid
     */
    private Long uid;
    /**
     * 汇报时间
     */
    private Long report_time;

    private Long real_report_time;
    /**
     * 汇报类型
     */
    private Integer type;

    /**
     * Stored JSON form of content, written by setToDB and read back by setToModel.
     */
    private String content_json;

    private String content_rule_json;

    /**
     * Despite its name, this holds the JSON form of the relation field. It is an empty string when
     * relation serializes to null.
     */
    private String content_task_json;
    /**
     * 汇报状态
     */
    private Integer status;

    private Long insert_time;

    private Long normal_end_time;

    private Long writeup_end_time;

    private Integer is_other;
    /**
     * 是否是下级的汇报
     */
    private Integer is_underling;
    /**
     * 是否已读
     */
    private Integer is_read;

    /**
     * Stored and returned as given; it takes no part in either JSON conversion.
     */
    private ArrayList<Long> send_user;

    /**
     * Typed view of content_json. It stays null until it is set or until setToModel parses a
     * non-empty string.
     */
    private ArrayList<Content> content;

    /**
     * Typed view of content_rule_json, filled by setToModel in the same way as content.
     */
    private ArrayList<DBFormField> content_rule;
    /**
     * 点赞数
     */
    private int like_num;
    /**
     * 已阅读量
     */
    private int read_num;
    /**
     * 评论数量
     */
    private int comment_num;

    /**
     * Read and written only through getContent_task and setContent_task. It is the value mirrored
     * by content_task_json.
     */
    private Relation relation;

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

    public Long getReport_time() {
        return report_time;
    }

    public void setReport_time(Long report_time) {
        this.report_time = report_time;
    }

    public Long getReal_report_time() {
        return real_report_time;
    }

    public void setReal_report_time(Long real_report_time) {
        this.real_report_time = real_report_time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent_json() {
        return content_json;
    }

    public void setContent_json(String content_json) {
        this.content_json = content_json;
    }

    public String getContent_rule_json() {
        return content_rule_json;
    }

    public void setContent_rule_json(String content_rule_json) {
        this.content_rule_json = content_rule_json;
    }

    public String getContent_task_json() {
        return content_task_json;
    }

    public void setContent_task_json(String content_task_json) {
        this.content_task_json = content_task_json;
    }

    public Relation getContent_task() {
        return relation;
    }

    public void setContent_task(Relation relation) {
        this.relation = relation;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getNormal_end_time() {
        return normal_end_time;
    }

    public void setNormal_end_time(Long normal_end_time) {
        this.normal_end_time = normal_end_time;
    }

    public Long getWriteup_end_time() {
        return writeup_end_time;
    }

    public void setWriteup_end_time(Long writeup_end_time) {
        this.writeup_end_time = writeup_end_time;
    }

    public Integer getIs_other() {
        return is_other;
    }

    public void setIs_other(Integer is_other) {
        this.is_other = is_other;
    }

    public Integer getIs_underling() {
        return is_underling;
    }

    public void setIs_underling(Integer is_underling) {
        this.is_underling = is_underling;
    }

    public Integer getIs_read() {
        return is_read;
    }

    public void setIs_read(Integer is_read) {
        this.is_read = is_read;
    }

    public ArrayList<Long> getSend_user() {
        return send_user;
    }

    public void setSend_user(ArrayList<Long> send_user) {
        this.send_user = send_user;
    }

    public ArrayList<Content> getContent() {
        return content;
    }

    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    public ArrayList<DBFormField> getContent_rule() {
        return content_rule;
    }

    public void setContent_rule(ArrayList<DBFormField> content_rule) {
        this.content_rule = content_rule;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setToDB() {
        // When toJson yields the text null, the column gets [] instead, so a later setToModel
        // restores an empty list rather than skipping the field. For a non-null value, toJson runs
        // twice.
        String json_content = JSONUtils.toJson(content).equals("null") ? "[]" : JSONUtils.toJson(content);
        String json_content_rule = JSONUtils.toJson(content_rule).equals("null") ? "[]" : JSONUtils.toJson(content_rule);
        // Unlike the lists, a null relation is stored as an empty string. setToModel skips an
        // empty string, so the relation field is left untouched.
        String json_content_task = JSONUtils.toJson(relation).equals("null") ? "" : JSONUtils.toJson(relation);
        setContent_json(json_content);
        setContent_rule_json(json_content_rule);
        setContent_task_json(json_content_task);
    }

    public void setToModel() {
        // A null or empty string skips parsing and leaves the current field as it was, so stale
        // lists are not cleared. Otherwise Gson parses the string into a List, and the cast to
        // ArrayList holds because Gson builds an ArrayList for a List type.
        if (null != content_json && !content_json.equals(""))
            setContent((ArrayList<Content>) new Gson().fromJson(content_json,
                    new TypeToken<List<Content>>() {
                    }.getType()));
        // The rule list follows the same rule: a null or empty string is skipped, and any other
        // text is parsed into DBFormField entries.
        if (null != content_rule_json && !content_rule_json.equals(""))
            setContent_rule((ArrayList<DBFormField>) new Gson().fromJson(content_rule_json,
                    new TypeToken<List<DBFormField>>() {
                    }.getType()));
        // The relation goes through JSONUtils.fromJson, while the two lists are parsed with a
        // new Gson instance.
        if (null != content_task_json && !content_task_json.equals(""))
            setContent_task((Relation) JSONUtils.fromJson(content_task_json, new TypeToken<Relation>() {
            }.getType()));
    }

    /**
     * Element type of content. The default Gson used in setToModel fills it by field name from
     * each object in content_json, so renaming a field breaks the mapping for data already stored.
     */
    public static class Content implements Serializable {
        private long id;
        private String title;
        private String field_name;
        private long input_size;
        private int order;
        private String value;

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

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public long getInput_size() {
            return input_size;
        }

        public void setInput_size(long input_size) {
            this.input_size = input_size;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

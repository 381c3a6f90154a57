/*
 * Holds one task log entry as stored in the local database and as received from the server, with
 * its structured body kept twice: as raw JSON text in content_json and as a parsed LogContent in
 * content. The two copies are not kept in step automatically. setToDB serializes content into
 * content_json, and setToModel parses content_json back into content, so one of them has to be
 * called after the other side changes. LogContent is an inner class, so each instance belongs to
 * an enclosing DBTaskLogList.
 */
package com.xm258.workspace.task2.model.db.bean;

import com.xm258.core.utils.JSONUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

public class DBTaskLogList implements Serializable {
    private String id;
    private Long relation_id;
    private Integer relation_type;
    private Integer log_type;
    private Long create_uid;
    private String username;
    private Integer operation_type;
    /**
     * Raw JSON text of the entry's body; after setToDB it holds an empty string instead of the
     * literal text null when content serializes to that.
     */
    private String content_json;
    private Long create_time;

    /**
     * Parsed form of content_json; it changes only through setContent or setToModel.
     */
    private LogContent content;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(Long relation_id) {
        this.relation_id = relation_id;
    }

    public Integer getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(Integer relation_type) {
        this.relation_type = relation_type;
    }

    public Integer getLog_type() {
        return log_type;
    }

    public void setLog_type(Integer log_type) {
        this.log_type = log_type;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getOperation_type() {
        return operation_type;
    }

    public void setOperation_type(Integer operation_type) {
        this.operation_type = operation_type;
    }

    public String getContent_json() {
        return content_json;
    }

    public void setContent_json(String content_json) {
        this.content_json = content_json;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public LogContent getContent() {
        return content;
    }

    public void setContent(LogContent content) {
        this.content = content;
    }

    public void setToDB(){
        // Serializes content and stores the text, except that a result equal to the literal null
        // is stored as an empty string; toJson runs twice, once for the check and once for the
        // stored value.
        this.setContent_json(JSONUtils.toJson(content).equals("null") ? "" : JSONUtils.toJson(content));
    }

    public void setToModel(){
        // This instance only supplies the LogContent class token for parsing; its default field
        // values are thrown away and replaced by whatever fromJson returns.
        LogContent content = new LogContent();
        // Replaces content with the parse of content_json, so content_json must already hold the
        // stored text; the cast relies on fromJson returning a LogContent for this class token.
        this.setContent((LogContent) JSONUtils.fromJson(this.content_json, (Type) content.getClass()));
    }

    /**
     * Non-static, so constructing one needs an enclosing DBTaskLogList; an instance built by its
     * constructor starts with empty strings and a timestamp of 0.
     */
    public class LogContent implements Serializable {
        private String title = "";
        private String summary = "";
        private String oldValue = "";
        private String newValue = "";
        private long timestamp = 0;
        private String id = "";
        private String value = "";

        /**
         * What the entry names (a user's id for actor changes), and its text.
         */
        public String getId() {
            return this.id;
        }

        public String getValue() {
            return this.value;
        }

        public String getTitle() {
            return this.title;
        }

        public String getSummary() {
            return this.summary;
        }
    }

}

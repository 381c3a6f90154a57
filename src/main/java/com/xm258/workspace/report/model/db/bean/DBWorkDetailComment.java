package com.xm258.workspace.report.model.db.bean;

import java.io.Serializable;

/**
 * A comment on a work report, as the comment increment sends it and the report database keeps it:
 * parent_id is the report it belongs to (set on sync), to_uid the user it replies to (null for a
 * comment on the report itself).
 */
public class DBWorkDetailComment implements Serializable {
    private Long id;
    private Long parent_id;
    private Long uid;
    private Long to_uid;
    private String content;
    private Long insert_time;

    public DBWorkDetailComment() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(Long to_uid) {
        this.to_uid = to_uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }
}

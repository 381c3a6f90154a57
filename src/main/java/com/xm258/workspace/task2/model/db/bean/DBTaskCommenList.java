package com.xm258.workspace.task2.model.db.bean;

import java.io.Serializable;

/**
 * A comment on a task or project (table DBTASK_COMMEN_LIST): who wrote it, whom it answers, its text and time.
 */
public class DBTaskCommenList implements Serializable {
    private Long id;
    private Long uid;
    private Long relation_id;
    private Long to_uid;
    private String content;
    private Long insert_time;
    private Integer relation_type;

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

    public Long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(Long relation_id) {
        this.relation_id = relation_id;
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

    public Integer getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(Integer relation_type) {
        this.relation_type = relation_type;
    }

}

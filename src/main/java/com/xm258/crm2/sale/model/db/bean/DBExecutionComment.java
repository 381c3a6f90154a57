/*
 * Carries one comment row on a follow-up record as a serializable bean. Every field is a nullable
 * wrapper with a plain getter and setter. Nothing is validated, defaulted or derived, so a partly
 * filled row stays partly filled, and whatever a setter stores is returned unchanged by its
 * getter.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

/**
 * 跟进意见数据库对象:
 */
public class DBExecutionComment implements Serializable {


    protected Long id;
    protected Long uid;
    protected Long relation_id;
    protected Long to_uid;
    protected Long expand_id;
    protected Long to_comment_id;
    protected String content;
    /**
     * Insert and update times are nullable Longs and are never set automatically. Each stays null
     * until a constructor or setter gives it a value.
     */
    protected Long insert_time;
    protected Long update_time;

    public DBExecutionComment() {
    }

    /**
     * Sets only the key. The author, links, text and times all stay null.
     */
    public DBExecutionComment(Long id) {
        this.id = id;
    }

    /**
     * Assigns the arguments by position in declaration order. Eight of the nine are Longs, so
     * swapping two of them, such as uid and to_uid or relation_id and to_comment_id, still
     * compiles and silently stores the wrong link. Check the order carefully when calling this.
     */
    public DBExecutionComment(Long id, Long uid, Long relation_id, Long to_uid, Long expand_id, Long to_comment_id, String content, Long insert_time, Long update_time) {
        this.id = id;
        this.uid = uid;
        this.relation_id = relation_id;
        this.to_uid = to_uid;
        this.expand_id = expand_id;
        this.to_comment_id = to_comment_id;
        this.content = content;
        this.insert_time = insert_time;
        this.update_time = update_time;
    }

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

    public Long getExpand_id() {
        return expand_id;
    }

    public void setExpand_id(Long expand_id) {
        this.expand_id = expand_id;
    }

    public Long getTo_comment_id() {
        return to_comment_id;
    }

    public void setTo_comment_id(Long to_comment_id) {
        this.to_comment_id = to_comment_id;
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

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }
}

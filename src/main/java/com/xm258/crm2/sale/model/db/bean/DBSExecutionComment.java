/*
 * Represents one comment as a serializable bean over fields inherited from DBExecutionComment. It
 * has three constructors plus a getter and setter for each of nine properties, all reading or
 * writing the shared field directly with no checks. No getter delegates to the superclass, so each
 * value set is returned unchanged, null included.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBSExecutionComment extends DBExecutionComment implements Serializable {

    public DBSExecutionComment() {
    }

    public DBSExecutionComment(Long id) {
        // Sets only id; the other eight fields keep the superclass constructor's values.
        this.id = id;
    }

    /**
     * Copies nine arguments by position. Every parameter except content is a Long, so swapping two
     * ids such as uid and to_uid compiles and stores them in the wrong fields.
     */
    public DBSExecutionComment(Long id, Long uid, Long relation_id, Long to_uid, Long expand_id, Long to_comment_id, String content, Long insert_time, Long update_time) {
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

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getUid() {
        return this.uid;
    }

    @Override
    public void setUid(Long uid) {
        this.uid = uid;
    }

    @Override
    public Long getRelation_id() {
        return this.relation_id;
    }

    @Override
    public void setRelation_id(Long relation_id) {
        this.relation_id = relation_id;
    }

    @Override
    public Long getTo_uid() {
        return this.to_uid;
    }

    @Override
    public void setTo_uid(Long to_uid) {
        this.to_uid = to_uid;
    }

    @Override
    public Long getExpand_id() {
        return this.expand_id;
    }

    @Override
    public void setExpand_id(Long expand_id) {
        this.expand_id = expand_id;
    }

    /**
     * Stored as given; nothing here checks that it differs from this comment's own id.
     */
    @Override
    public Long getTo_comment_id() {
        return this.to_comment_id;
    }

    @Override
    public void setTo_comment_id(Long to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Both time fields are Long here, unlike the String insert_time of DBSCustomer.
     */
    @Override
    public Long getInsert_time() {
        return this.insert_time;
    }

    @Override
    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    @Override
    public Long getUpdate_time() {
        return this.update_time;
    }

    @Override
    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

}

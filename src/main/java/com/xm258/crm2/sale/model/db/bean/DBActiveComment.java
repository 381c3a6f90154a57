/*
 * Holds one comment as a serializable bean: who wrote it, the item it hangs on, the customer it
 * concerns, the comment and user it replies to, its text and its timestamps. Objects are built
 * empty, with just an id, or with all nine values, and then read and changed through accessors
 * that store and return values unchanged.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBActiveComment implements Serializable {
    protected Long id;
    /**
     * 评论uid
     */
    protected Long uid;
    /**
     * 如果是动态则为动态id，如果是子评论则为父级评论id
     */
    protected Long relation_id;
    /**
     * 客户id
     */
    protected Long customer_id;
    /**
     * 上级评论
     */
    protected Long to_comment_id;
    /**
     * User id paired with to_comment_id. Nothing here ties the two together, so either can be null
     * on its own.
     */
    protected Long to_uid;
    /**
     * Comment text, stored as given with no trimming or length check.
     */
    protected String content;
    /**
     * 插入时间
     */
    protected Long insert_time;
    /**
     * 更新时间
     */
    protected Long update_time;

    public DBActiveComment() {
    }

    public DBActiveComment(Long id) {
        this.id = id;
    }

    /**
     * Assigns the nine parameters to the fields in declaration order. Arguments are stored as
     * given, nulls included.
     */
    public DBActiveComment(Long id, Long uid, Long relation_id, Long customer_id, Long to_comment_id, Long to_uid,
                           String content, Long insert_time, Long update_time) {
        this.id = id;
        this.uid = uid;
        this.relation_id = relation_id;
        this.customer_id = customer_id;
        this.to_comment_id = to_comment_id;
        this.to_uid = to_uid;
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

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public Long getTo_comment_id() {
        return to_comment_id;
    }

    public void setTo_comment_id(Long to_comment_id) {
        this.to_comment_id = to_comment_id;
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

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

}

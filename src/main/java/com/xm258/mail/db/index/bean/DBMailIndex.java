/*
 * Plain bean for one row of the mail index table: a string key, the folder it belongs to, the
 * message uid and a fetch flag. greenDAO fills it through the all-fields constructor or the
 * setters, and it is Serializable so it can be passed around whole.
 */
package com.xm258.mail.db.index.bean;

import java.io.Serializable;

/**
 * 邮件索引数据表结构
 *
 */

public class DBMailIndex implements Serializable {

    /**
     * Primary key; the model class builds it by hashing the folder id together with the uid.
     */
    private String id;
    private String folderId;
    private Long uid;
    /**
     * The model class writes 1 once a message is fetched and selects rows with 0 as not yet
     * fetched.
     */
    private Integer isFetch;

    public DBMailIndex() {
    }

    public DBMailIndex(String id) {
        this.id = id;
    }

    public DBMailIndex(String id, String folderId, Long uid, Integer isFetch) {
        this.id = id;
        this.folderId = folderId;
        this.uid = uid;
        this.isFetch = isFetch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getIsFetch() {
        return isFetch;
    }

    public void setIsFetch(Integer isFetch) {
        this.isFetch = isFetch;
    }

}

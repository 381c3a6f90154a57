package com.xm258.mail.db.data.bean;

import java.io.Serializable;

/**
 * A mail address of a colleague, with the department it belongs to.
 */
public class DBOrgInfoMail implements Serializable {

    private String id;
    private String userId;
    private String email;
    private String orgId;
    private String orgName;
    private Long uid;
    private Integer isSeen;

    public DBOrgInfoMail() {
    }

    public DBOrgInfoMail(String id) {
        this.id = id;
    }

    public DBOrgInfoMail(String id, String userId, String email, String orgId, String orgName, Long uid, Integer isSeen) {
        this.id = id;
        this.userId = userId;
        this.email = email;
        this.orgId = orgId;
        this.orgName = orgName;
        this.uid = uid;
        this.isSeen = isSeen;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(Integer isSeen) {
        this.isSeen = isSeen;
    }


}

package com.xm258.mail.db.data.bean;

import java.io.Serializable;

/**
 * One folder of the mail account, keyed by the hash of its display (server) name.
 */
public class DBMailFolder implements Serializable {

    private String id;
    /** Full name on the server, e.g. INBOX. */
    private String displayName;
    /** Name shown in the app, e.g. 收件箱. */
    private String localName;
    /** INBOX, SENT, Drafts, TRASH, JUNK, STAR or SENDING; null for custom folders. */
    private String attr;
    /** MailFolderHelper.GROUP_SYSTEM or GROUP_CUSTOM. */
    private Integer groupId;
    private Integer order;

    public DBMailFolder() {
    }

    public DBMailFolder(String id) {
        this.id = id;
    }

    public DBMailFolder(String id, String displayName, String localName, String attr, Integer groupId, Integer order) {
        this.id = id;
        this.displayName = displayName;
        this.localName = localName;
        this.attr = attr;
        this.groupId = groupId;
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }


}

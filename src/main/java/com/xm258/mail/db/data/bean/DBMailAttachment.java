package com.xm258.mail.db.data.bean;

import java.io.Serializable;

/**
 * An attachment (or inline image) of a mail.
 */
public class DBMailAttachment implements Serializable {

    private String id;
    /** Id of the DBMailInfo it belongs to. */
    private String relationId;
    private String folderId;
    private Long uid;
    /** Position in the MIME tree, e.g. 1.0. */
    private String partId;
    /** Content-ID of an inline image; null for a plain attachment. */
    private String contentId;
    private String fileName;
    private String size;
    /** Where the file was downloaded to, or picked from when sending. */
    private String localPath;

    public DBMailAttachment() {
    }

    public DBMailAttachment(String id) {
        this.id = id;
    }

    public DBMailAttachment(String id, String relationId, String folderId, Long uid, String partId, String contentId, String fileName, String size, String localPath) {
        this.id = id;
        this.relationId = relationId;
        this.folderId = folderId;
        this.uid = uid;
        this.partId = partId;
        this.contentId = contentId;
        this.fileName = fileName;
        this.size = size;
        this.localPath = localPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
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

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


}

package com.xm258.im2.model.database.secretary.entity;

import java.io.Serializable;

/**
 * A notification of the secretary box: its module (PushModuleEnum) and source type, title, content, the
 * extra (JSON of what it opens), read state and times.
 */
public class DBSecretaryMessage implements Serializable {

    private String secretaryId;
    private Integer moduleType;
    private Integer sourceType;
    private String title;
    private String content;
    private String extra;
    private String sound;
    private Integer isRead;
    private Long insertTime;
    private Long updateTime;

    public DBSecretaryMessage() {
    }

    public DBSecretaryMessage(String secretaryId, Integer moduleType, Integer sourceType, String title, String content, String extra, String sound, Integer isRead, Long insertTime, Long updateTime) {
        this.secretaryId = secretaryId;
        this.moduleType = moduleType;
        this.sourceType = sourceType;
        this.title = title;
        this.content = content;
        this.extra = extra;
        this.sound = sound;
        this.isRead = isRead;
        this.insertTime = insertTime;
        this.updateTime = updateTime;
    }

    public String getSecretaryId() {
        return secretaryId;
    }

    public void setSecretaryId(String secretaryId) {
        this.secretaryId = secretaryId;
    }

    public Integer getModuleType() {
        return moduleType;
    }

    public void setModuleType(Integer moduleType) {
        this.moduleType = moduleType;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isRead() {
        return isRead != null && isRead == 1;
    }
}

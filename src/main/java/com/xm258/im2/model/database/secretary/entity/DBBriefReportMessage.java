package com.xm258.im2.model.database.secretary.entity;

import java.io.Serializable;

/**
 * A brief report message (daily or weekly figures); extra is the JSON of its BriefReportData.
 */
public class DBBriefReportMessage implements Serializable {

    private String briefreportId;
    private Integer moduleType;
    private String title;
    private String content;
    private String extra;
    private Integer isRead;
    private Long insertTime;

    public DBBriefReportMessage() {
    }

    public DBBriefReportMessage(String briefreportId, Integer moduleType, String title, String content, String extra, Integer isRead, Long insertTime) {
        this.briefreportId = briefreportId;
        this.moduleType = moduleType;
        this.title = title;
        this.content = content;
        this.extra = extra;
        this.isRead = isRead;
        this.insertTime = insertTime;
    }

    public String getBriefreportId() {
        return briefreportId;
    }

    public void setBriefreportId(String briefreportId) {
        this.briefreportId = briefreportId;
    }

    public Integer getModuleType() {
        return moduleType;
    }

    public void setModuleType(Integer moduleType) {
        this.moduleType = moduleType;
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

    public boolean isRead() {
        return isRead != null && isRead == 1;
    }
}

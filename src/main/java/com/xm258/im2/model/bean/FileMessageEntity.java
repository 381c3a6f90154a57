package com.xm258.im2.model.bean;

import java.io.Serializable;

/**
 * A file to show or download (file screens of chat, collect, cloud disk, HR, forms, tasks).
 */
public class FileMessageEntity implements Serializable {

    private long id;
    private String fileId;
    private String fileName;
    private long fileSize;
    private String filePath;
    private boolean isDownLoad;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }
}

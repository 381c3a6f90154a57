/*
 * Content record for a file message. It carries the file's ID, name and size, together with
 * local-only state: message ID, local path, download flag, upload flag and upload progress. Two
 * static factories fill it, one from a file on disk for sending and one from a FileInfo for the
 * collect feature. getDescribe gives a fixed label for message summaries.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.file.utils.FileUtils;
import com.xm258.im2.model.bean.FileInfo;

import java.io.File;

public class DBFileContent extends DBBasicContent {

    /**
     * The transient fields are skipped by serializers that honour the modifier, such as Java
     * serialization and Gson by default. Of the declared fields, only fileId, fileName and
     * fileSize travel in serialized form.
     */
    private transient String  msgId;
    private String  fileId;

    private String  fileName;

    private transient String  filePath;

    private Long    fileSize; //文件大小

    /**
     * These are boxed Boolean and Integer values, so they are null on an object built with the
     * empty or msgId constructor. Unboxing them directly would throw a NullPointerException.
     */
    private transient Boolean isDownLoad;   // 文件是否下载过

    private transient Boolean   isUpLoad;       // 文件是否上传完成
    private transient Integer   progress;    // 文件上传的进度

    public DBFileContent() {}

    public DBFileContent(String msgId) {
        this.msgId = msgId;
    }

    public DBFileContent(String msgId, String fileId, String fileName, String filePath,
                         Long fileSize, Boolean isDownLoad, Boolean isUpLoad, Integer progress) {
        this.msgId = msgId;
        this.fileId = fileId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.isDownLoad = isDownLoad;
        this.isUpLoad = isUpLoad;
        this.progress = progress;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Boolean getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(Boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public Boolean getIsUpLoad() {
        return isUpLoad;
    }

    public void setIsUpLoad(Boolean isUpLoad) {
        this.isUpLoad = isUpLoad;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    /**
     * Builds a record for a local file about to be sent. fileId is whatever FileUtils.calculateMd5
     * returns for the file, and the name and absolute path come from java.io.File. File.length()
     * returns 0 for a path that does not exist. Upload and download flags start false, with
     * progress 0.
     */
    public static DBFileContent toFileContent(String msgId, String path) {
        File file = new File(path);
        DBFileContent fileContent = new DBFileContent();
        fileContent.setMsgId(msgId);
        fileContent.setFileId(FileUtils.calculateMd5(file));
        fileContent.setFileName(file.getName());
        fileContent.setFilePath(file.getAbsolutePath());
        fileContent.setIsUpLoad(false);
        fileContent.setProgress(0);
        fileContent.setIsDownLoad(false);
        fileContent.setFileSize(file.length());

        return fileContent;
    }

    //收藏用的
    public static DBFileContent toFileContentForCollect(String msgId, FileInfo fileInfo) {
        // Unlike toFileContent, no local path is set, so filePath stays null and the record points
        // at the file only through fileId, name and size.
        DBFileContent fileContent = new DBFileContent();
        fileContent.setMsgId(msgId);
        fileContent.setFileId(fileInfo.getFileId());
        fileContent.setFileName(fileInfo.getFileName());
        fileContent.setIsUpLoad(false);
        fileContent.setProgress(0);
        fileContent.setIsDownLoad(false);
        fileContent.setFileSize(fileInfo.getFileSize());

        return fileContent;
    }

    @Override
    public String toString() {
        return "DBFileContent{" +
                "msgId='" + msgId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", isDownLoad=" + isDownLoad +
                ", isUpLoad=" + isUpLoad +
                ", progress=" + progress +
                '}';
    }

    @Override
    public String getDescribe() {
        // Fixed label used wherever the message is summarized, whatever the file's name.
        return "[文件]";
    }
}

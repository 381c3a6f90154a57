package com.xm258.workspace.clouddisk.model.response;

import java.io.Serializable;

/**
 * A row of the disk's transfer list: an upload (type 1) or a download (type 2) of a file, its key (md5, name and folder), its progress (readByte of contentLength, speed, time left), state (0 running, 1 waiting, 2 done, 3 failed with errorString) and view type (0 in progress, 1 the title row, 2 done).
 */
public class FileTransportModel implements Serializable {
    private String key;
    private long id;
    private long pid;
    private String fileName;
    private String path;
    private String md5;
    private int type;
    private int state;
    private int viewType;
    private long readByte;
    private long contentLength;
    private long speed;
    private long reMainingTime;
    private long finishTime;
    private String errorString;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getReadByte() {
        return readByte;
    }

    public void setReadByte(long readByte) {
        this.readByte = readByte;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getReMainingTime() {
        return reMainingTime;
    }

    public void setReMainingTime(long reMainingTime) {
        this.reMainingTime = reMainingTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

}

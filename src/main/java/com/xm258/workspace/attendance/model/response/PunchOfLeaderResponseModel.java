package com.xm258.workspace.attendance.model.response;

import java.io.Serializable;

/**
 * One subordinate's attendance in a period: counts of normal, abnormal and out-work records; the screen stamps the period it asked for.
 */
public class PunchOfLeaderResponseModel implements Serializable {
    private long uid;
    private int normal;
    private int abnormal;
    private int outwork;
    private long startTime;
    private long endTime;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public int getOutwork() {
        return outwork;
    }

    public void setOutwork(int outwork) {
        this.outwork = outwork;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}

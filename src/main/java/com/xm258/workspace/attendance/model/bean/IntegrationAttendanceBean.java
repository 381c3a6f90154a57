package com.xm258.workspace.attendance.model.bean;

import com.xm258.workspace.attendance.model.db.bean.DBMyAttendanceList;
import com.xm258.workspace.attendance.model.db.bean.DBOutWorkAttendanceList;

import java.io.Serializable;

/**
 * One row of the attendance lists, either an attendance record or an out-work punch (outWork),
 * with the time it sorts by, the day it is grouped under and whose it is.
 */
public class IntegrationAttendanceBean implements Serializable {
    private DBMyAttendanceList dbMyAttendanceList;
    private DBOutWorkAttendanceList dbOutWorkAttendanceList;
    private boolean outWork;
    private Long sortTime;
    private long date_time;
    private long uid;
    private int status;

    public DBMyAttendanceList getDbMyAttendanceList() {
        return dbMyAttendanceList;
    }

    public void setDbMyAttendanceList(DBMyAttendanceList dbMyAttendanceList) {
        this.dbMyAttendanceList = dbMyAttendanceList;
    }

    public DBOutWorkAttendanceList getDbOutWorkAttendanceList() {
        return dbOutWorkAttendanceList;
    }

    public void setDbOutWorkAttendanceList(DBOutWorkAttendanceList dbOutWorkAttendanceList) {
        this.dbOutWorkAttendanceList = dbOutWorkAttendanceList;
    }

    public boolean isOutWork() {
        return outWork;
    }

    public void setOutWork(boolean outWork) {
        this.outWork = outWork;
    }

    public Long getSortTime() {
        return sortTime;
    }

    public void setSortTime(Long sortTime) {
        this.sortTime = sortTime;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

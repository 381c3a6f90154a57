package com.xm258.workspace.attendance.model.bean;

import com.xm258.workspace.attendance.model.db.bean.DBMyAttendanceList;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the records waiting for my approval: the day (time) and its records.
 */
public class PendingAttendanceDataBean implements Serializable {
    private Long time;
    private List<DBMyAttendanceList> listChild;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public List<DBMyAttendanceList> getListChild() {
        return listChild;
    }

    public void setListChild(List<DBMyAttendanceList> listChild) {
        this.listChild = listChild;
    }
}

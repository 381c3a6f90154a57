/*
 * Holds one user's attendance lists: a uid with regular attendance and outwork records stored as
 * the database bean types. Both lists stay null until set.
 */
package com.xm258.workspace.attendance.model.response;

import com.xm258.workspace.attendance.model.db.bean.DBMyAttendanceList;
import com.xm258.workspace.attendance.model.db.bean.DBOutWorkAttendanceList;

import java.io.Serializable;
import java.util.List;

/**
 * Cloneable with no clone override, so Object.clone makes a shallow copy whose two lists are
 * shared with the original.
 */
public class UserAttendanceListResponseModel implements Serializable,Cloneable {
    private int uid = 0;
    private List<DBMyAttendanceList> attendance;
    private List<DBOutWorkAttendanceList> outwork;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public List<DBMyAttendanceList> getAttendance() {
        return attendance;
    }

    public void setAttendance(List<DBMyAttendanceList> attendance) {
        this.attendance = attendance;
    }

    public List<DBOutWorkAttendanceList> getOutwork() {
        return outwork;
    }

    public void setOutwork(List<DBOutWorkAttendanceList> outwork) {
        this.outwork = outwork;
    }

}

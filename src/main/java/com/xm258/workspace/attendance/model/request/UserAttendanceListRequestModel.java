package com.xm258.workspace.attendance.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

/**
 * The attendance records of one user (a subordinate) between two times.
 */
public class UserAttendanceListRequestModel extends BasicRequest {
    private long uid;
    private long start_time;
    private long end_time;

    public UserAttendanceListRequestModel(long uid, long start_time, long end_time) {
        this.uid = uid;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public long getUid() {
        return uid;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    @Override
    public String getHttpRequestPath() {
        return AttendanceHelper.getAttendanceDir() + "/UserAttendanceList";
    }
}

/*
 * Request for the PunchDetail call under the attendance directory, naming a user by uid and a
 * point in time by date_time.
 */
package com.xm258.workspace.attendance.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

public class PunchDetailRequestModel extends BasicRequest {
    private long uid;
    private long date_time;

    /**
     * Both values are set at construction; the setters can change them before the request is sent.
     */
    public PunchDetailRequestModel(long uid , long date_time){
        this.uid = uid;
        this.date_time = date_time;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    @Override
    public String getHttpRequestPath() {
        return AttendanceHelper.getAttendanceDir()+"/PunchDetail";
    }
}

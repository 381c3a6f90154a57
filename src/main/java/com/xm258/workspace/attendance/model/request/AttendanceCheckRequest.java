/*
 * Request for the abnormal-check call under the attendance directory. It carries an attendance
 * record id, two integer permission values and map data held as one string; the numbers stay 0 and
 * the string stays null until set.
 */
package com.xm258.workspace.attendance.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

public class AttendanceCheckRequest extends BasicRequest{
    private long attendance_id;
    private int mobile_permission;
    private int app_permission;
    private String map_return_data;

    public long getAttendance_id() {
        return attendance_id;
    }

    public void setAttendance_id(long attendance_id) {
        this.attendance_id = attendance_id;
    }

    public int getMobile_permission() {
        return mobile_permission;
    }

    public void setMobile_permission(int mobile_permission) {
        this.mobile_permission = mobile_permission;
    }

    public int getApp_permission() {
        return app_permission;
    }

    public void setApp_permission(int app_permission) {
        this.app_permission = app_permission;
    }

    public String getMap_return_data() {
        return map_return_data;
    }

    public void setMap_return_data(String map_return_data) {
        this.map_return_data = map_return_data;
    }

    /**
     * The path is rebuilt on every call, so it follows whatever directory AttendanceHelper returns
     * at that moment.
     */
    @Override
    public String getHttpRequestPath() {
        return AttendanceHelper.getAttendanceDir() + "/AbnormalCheck";
    }
}

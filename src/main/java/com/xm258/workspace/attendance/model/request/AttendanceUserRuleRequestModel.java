/*
 * Request with no fields of its own: it only supplies the UserRule path under the attendance
 * directory, so it sends nothing beyond what BasicRequest carries.
 */
package com.xm258.workspace.attendance.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

public class AttendanceUserRuleRequestModel extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return AttendanceHelper.getAttendanceDir()+"/UserRule";
    }
}

/*
 * Request for the AttendanceIncrement call under the attendance directory, carrying a limit, an
 * increment type and an identity; each stays 0 until its setter runs.
 */
package com.xm258.workspace.attendance.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

public class AttendanceIncrementModel extends BasicRequest {
    private int limit;
    private int increment_type;
    /**
     * A long, matching the type of the identity field in AttendanceIncrementResponse.
     */
    private long identity;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getIncrement_type() {
        return increment_type;
    }

    public void setIncrement_type(int increment_type) {
        this.increment_type = increment_type;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public String getHttpRequestPath() {
        return AttendanceHelper.getAttendanceDir()+"/AttendanceIncrement";
    }
}

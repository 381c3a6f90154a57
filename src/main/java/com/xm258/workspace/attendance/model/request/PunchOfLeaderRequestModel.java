/*
 * Request for the PunchOfLeader call under the attendance directory. A start and an end time are
 * required at construction, while type, status and a list of uids are optional values filled
 * through setters.
 */
package com.xm258.workspace.attendance.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

import java.util.List;

public class PunchOfLeaderRequestModel extends BasicRequest {
    /**
     * Boxed Integer so that unset values stay null rather than 0; only the setters fill them.
     */
    private Integer type;
    private Integer status;
    private Long start_time;
    private Long end_time;
    /**
     * User ids as strings; stays null unless setUid_list is called.
     */
    private List<String> uid_list;

    public PunchOfLeaderRequestModel(Long start_time , Long end_time){
        this.start_time = start_time;
        this.end_time = end_time;
    }

    /**
     * Unboxes type, so call it only after setType has run, otherwise it throws
     * NullPointerException; getStatus has the same rule.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public List<String> getUid_list() {
        return uid_list;
    }

    public void setUid_list(List<String> uid_list) {
        this.uid_list = uid_list;
    }

    @Override
    public String getHttpRequestPath() {
        return AttendanceHelper.getAttendanceDir()+"/PunchOfLeader";
    }
}

/*
 * Pairs two lists of PunchDetailResponseModel, one for regular attendance and one for outwork;
 * both stay null until set, and unlike its element type this class is not Serializable.
 */
package com.xm258.workspace.attendance.model.response;

import java.util.List;

public class AttendentDetailResponseModel {
    private List<PunchDetailResponseModel> attendance;
    private List<PunchDetailResponseModel> outwork;

    public List<PunchDetailResponseModel> getAttendance() {
        return attendance;
    }

    public void setAttendance(List<PunchDetailResponseModel> attendance) {
        this.attendance = attendance;
    }

    public List<PunchDetailResponseModel> getOutwork() {
        return outwork;
    }

    public void setOutwork(List<PunchDetailResponseModel> outwork) {
        this.outwork = outwork;
    }
}

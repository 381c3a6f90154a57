package com.xm258.workspace.attendance.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One day of an attendance list: the day (time) and its rows.
 */
public class MyAttendanceDataBean implements Serializable {
    private Long time;
    private List<IntegrationAttendanceBean> listChild;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public List<IntegrationAttendanceBean> getListChild() {
        return listChild;
    }

    public void setListChild(List<IntegrationAttendanceBean> listChild) {
        this.listChild = listChild;
    }
}

package com.xm258.workspace.attendance.model.db.bean;

import java.io.Serializable;

/**
 * One attendance record of the user (a sign-in, type 1, or a sign-out, type 2), as the attendance increment sends it and the attendance database keeps it: when it was due (rule_handle_time) and done (handle_time), the day it belongs to, its state (0 pending, 1 normal, 2 abnormal) and kind of abnormality (status_type flags), and how many days it can still be appealed (appeal_day) with the appeal's state.
 */
public class DBMyAttendanceList implements Serializable {
    private Long id;
    private long uid;
    private long attendance_id;
    private int type;
    private int status;
    private int status_type;
    private Long handle_time;
    private long start_handle_time;
    private long rule_handle_time;
    private long date_time;
    private int appeal_day;
    private int appeal_status;
    private String level_name;
    private String address;
    private long insert_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getAttendance_id() {
        return attendance_id;
    }

    public void setAttendance_id(long attendance_id) {
        this.attendance_id = attendance_id;
    }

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

    public int getStatus_type() {
        return status_type;
    }

    public void setStatus_type(int status_type) {
        this.status_type = status_type;
    }

    public Long getHandle_time() {
        return handle_time;
    }

    public void setHandle_time(Long handle_time) {
        this.handle_time = handle_time;
    }

    public long getStart_handle_time() {
        return start_handle_time;
    }

    public void setStart_handle_time(long start_handle_time) {
        this.start_handle_time = start_handle_time;
    }

    public long getRule_handle_time() {
        return rule_handle_time;
    }

    public void setRule_handle_time(long rule_handle_time) {
        this.rule_handle_time = rule_handle_time;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    public int getAppeal_day() {
        return appeal_day;
    }

    public void setAppeal_day(int appeal_day) {
        this.appeal_day = appeal_day;
    }

    public int getAppeal_status() {
        return appeal_status;
    }

    public void setAppeal_status(int appeal_status) {
        this.appeal_status = appeal_status;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

}

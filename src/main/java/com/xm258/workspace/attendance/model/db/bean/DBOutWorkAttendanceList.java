package com.xm258.workspace.attendance.model.db.bean;

import java.io.Serializable;

/**
 * One out-work punch of the user, as the attendance increment sends it and the attendance database keeps it: when and where.
 */
public class DBOutWorkAttendanceList implements Serializable {
    private Long id;
    private long uid;
    private Long handle_time;
    private String address;
    private String remark;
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

    public Long getHandle_time() {
        return handle_time;
    }

    public void setHandle_time(Long handle_time) {
        this.handle_time = handle_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

}

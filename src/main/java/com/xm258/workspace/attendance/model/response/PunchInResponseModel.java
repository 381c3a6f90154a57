package com.xm258.workspace.attendance.model.response;

import java.io.Serializable;

/**
 * The record a sign-in or sign-out made: its id, state (2 abnormal) and kinds of abnormality.
 */
public class PunchInResponseModel implements Serializable {
    private long id;
    private int status;
    private int status_type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

}

package com.xm258.hr.model.bean;

import com.xm258.hr.model.database.entity.DBPosition;

import java.io.Serializable;

/**
 * A row of the position list: the stored position with the server's counts of applications and
 * interviews, and whether the row is checked.
 */
public class PositionData implements Serializable {
    private long id;
    private int application_num;
    private int interview_num;
    private DBPosition dbPosition;
    private boolean check;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getApplication_num() {
        return application_num;
    }

    public void setApplication_num(int application_num) {
        this.application_num = application_num;
    }

    public int getInterview_num() {
        return interview_num;
    }

    public void setInterview_num(int interview_num) {
        this.interview_num = interview_num;
    }

    public DBPosition getDbPosition() {
        return dbPosition;
    }

    public void setDbPosition(DBPosition dbPosition) {
        this.dbPosition = dbPosition;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

package com.xm258.hr.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A salary sheet as the manager sees it: status 0 unsent, 1 sent; how many of its detail_total
 * members confirmed (sure). subs and firstPosition are set by the screen and are not sent.
 */
public class ManagerSalary implements Serializable {
    public static final int STATUS_UN_SEND = 0;
    public static final int STATUS_SEND = 1;

    private long id;
    private String name;
    private int status;
    private int detail_total;
    private int sure;
    private long insert_time;
    private long send_time;
    private transient List<ManagerSalarySub> subs;
    private transient boolean firstPosition;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDetail_total() {
        return detail_total;
    }

    public int getSure() {
        return sure;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public List<ManagerSalarySub> getSubs() {
        return subs;
    }

    public void setSubs(List<ManagerSalarySub> subs) {
        this.subs = subs;
    }

    public boolean isFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(boolean firstPosition) {
        this.firstPosition = firstPosition;
    }

    public boolean isSend() {
        return status == STATUS_SEND;
    }
}

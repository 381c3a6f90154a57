package com.xm258.hr.model.bean;

import java.io.Serializable;

/**
 * The action row below an unsent salary sheet: the sheet's id, name and status.
 */
public class ManagerSalarySub implements Serializable {
    private long id;
    private String name;
    private int status;

    public ManagerSalarySub(long id, String name, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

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
}

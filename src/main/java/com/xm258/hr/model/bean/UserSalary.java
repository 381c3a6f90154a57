package com.xm258.hr.model.bean;

import java.io.Serializable;

/**
 * A salary sheet of the login user: its name and status (see WagesEnum).
 */
public class UserSalary implements Serializable {
    private long id;
    private String name;
    private int status;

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

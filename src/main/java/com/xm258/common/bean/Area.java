package com.xm258.common.bean;

import java.io.Serializable;

/**
 * A province or city: its id, the id of the province it belongs to (0 for a province) and its
 * full name.
 */
public class Area implements Serializable {

    private long id;
    private long parent_id;
    private String full_name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parent_id;
    }

    public void setParentId(long parentId) {
        this.parent_id = parentId;
    }

    public String getFullName() {
        return full_name;
    }

    public void setFullName(String fullName) {
        this.full_name = fullName;
    }
}

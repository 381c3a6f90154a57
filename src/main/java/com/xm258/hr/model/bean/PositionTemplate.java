package com.xm258.hr.model.bean;

import java.io.Serializable;

/**
 * A position template to start a new position from: its name and picture.
 */
public class PositionTemplate implements Serializable {
    private long id;
    private String name;
    private String image_url;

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

    public String getImage_url() {
        return image_url;
    }
}

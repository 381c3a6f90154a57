package com.xm258.workspace.task2.model.db.bean;

import java.io.Serializable;

/**
 * A task tag (table DBTASK_TAG): its name and colour (#RRGGBB). check is only a picker's selection and is
 * neither stored nor sent.
 */
public class DBTaskTag implements Serializable {
    private Long id;
    private String name;
    private Long color_id;
    private String color;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getColor_id() {
        return color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    private transient boolean check;

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}

package com.xm258.workspace.task2.model.bean;

import java.io.Serializable;

/**
 * A colour that a tag may take (color is a #RRGGBB text). check is only the picker's selection and is
 * not sent.
 */
public class TaskTagColor implements Serializable {
    private long id;
    private String name;
    private String color;
    private boolean check;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}

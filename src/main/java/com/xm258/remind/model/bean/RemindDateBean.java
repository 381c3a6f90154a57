package com.xm258.remind.model.bean;

import java.io.Serializable;

/**
 * A day that a repeating reminder can be set to (a weekday or a day of the month), and whether it
 * is chosen.
 */
public class RemindDateBean implements Serializable {

    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

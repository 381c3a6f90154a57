package com.xm258.im2.model.bean;

import java.io.Serializable;

/**
 * One figure of a brief report: its value and what it counts.
 */
public class BRKeyValueBean implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

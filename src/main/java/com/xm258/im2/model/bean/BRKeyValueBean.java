package com.xm258.im2.model.bean;

/**
 * One figure of a brief report: its value and what it counts.
 */
public class BRKeyValueBean {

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

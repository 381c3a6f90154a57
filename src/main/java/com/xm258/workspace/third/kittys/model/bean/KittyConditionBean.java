package com.xm258.workspace.third.kittys.model.bean;

import java.io.Serializable;

/**
 * A condition of the company search (the sort, a city, an industry...): its name and value.
 */
public class KittyConditionBean implements Serializable {
    private String name;
    private String value;

    public KittyConditionBean() {
    }

    public KittyConditionBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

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

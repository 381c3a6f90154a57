package com.xm258.workspace.datacenter.model.response;

import java.io.Serializable;

/**
 * A column of a statistics answer: its field and the name shown over it.
 */
public class StatisticsTitle implements Serializable {
    private String field;
    private String name;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

package com.xm258.workspace.datacenter.model.response;

import java.io.Serializable;

/**
 * A statistics field a module offers: its key and the name shown.
 */
public class StatisticsFields implements Serializable {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

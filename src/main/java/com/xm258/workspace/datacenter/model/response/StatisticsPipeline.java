package com.xm258.workspace.datacenter.model.response;

import java.io.Serializable;

/**
 * A sales pipeline (product line) offered in the CRM advanced search.
 */
public class StatisticsPipeline implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

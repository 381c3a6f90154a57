package com.xm258.workspace.datacenter.model.response;

import java.io.Serializable;

/**
 * The user or department handed to the data centre page's chart: id, name and avatar.
 */
public class UserBean implements Serializable {
    private String id;
    private String name;
    private String icon;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

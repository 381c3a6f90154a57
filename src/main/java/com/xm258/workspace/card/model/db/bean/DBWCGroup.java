package com.xm258.workspace.card.model.db.bean;

import java.io.Serializable;

/**
 * A group of WeChat card contacts, as the group increment sends it and the card database keeps it; system groups (is_system) can't be edited, order sorts them.
 */
public class DBWCGroup implements Serializable {
    private long id;
    private String name;
    private String description;
    private boolean is_system;
    private int order;

    public DBWCGroup() {
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getIs_system() {
        return is_system;
    }

    public void setIs_system(boolean is_system) {
        this.is_system = is_system;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}

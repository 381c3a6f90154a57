package com.xm258.workspace.card.model.db.bean;

import java.io.Serializable;

/**
 * A group of WeChat card contacts, as the group increment sends it and the card database keeps it:
 * its name and description, its place in the list (order), whether it is a system group (not
 * editable), its type (the subordinates' group is hidden from users without subordinates) and how
 * many contacts it holds.
 */
public class DBWCGroup implements Serializable {
    private Long id;
    private String name;
    private Integer order;
    private String description;
    private Boolean is_system;
    private Integer group_type;
    private Integer num;

    public DBWCGroup() {
    }

    public DBWCGroup(Long id, String name, Integer order, String description, Boolean is_system, Integer group_type, Integer num) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.description = description;
        this.is_system = is_system;
        this.group_type = group_type;
        this.num = num;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getIs_system() {
        return is_system;
    }

    public void setIs_system(Boolean is_system) {
        this.is_system = is_system;
    }

    public Integer getGroup_type() {
        return group_type;
    }

    public void setGroup_type(Integer group_type) {
        this.group_type = group_type;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

}

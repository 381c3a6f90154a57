package com.xm258.workspace.third.kittys.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of the city or industry menu of the company search, with its sub-entries (id -1: all).
 */
public class KittyShrinkBean implements Serializable {
    private String id;
    private String name;
    private List<KittyShrinkBean> childs;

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

    public List<KittyShrinkBean> getChilds() {
        return childs;
    }

    public void setChilds(List<KittyShrinkBean> childs) {
        this.childs = childs;
    }

}

package com.xm258.view.dropdownmenu;

import java.io.Serializable;

/**
 * One choice of a filter panel: its id, the name shown ("自定义" for the custom range) and whether
 * it is chosen.
 */
public class AdvanceBean implements Serializable {

    private String id;
    private String name;
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

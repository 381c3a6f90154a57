package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * One attachment summary on a theme card ("图片(2)"): its kind (0 images, 1 voices, 2 files), text
 * and icon.
 */
public class ThemeTagModel implements Serializable {
    private int type;
    private String des;
    private int resource;

    public ThemeTagModel(int type, String des, int resource) {
        this.type = type;
        this.des = des;
        this.resource = resource;
    }

    public int getType() {
        return type;
    }

    public String getDes() {
        return des;
    }

    public int getResource() {
        return resource;
    }
}

package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * A small label on a list row: either a drawable (resource) or a text with its text and background
 * colour resources.
 */
public class TagsModel implements Serializable {
    private int id;
    private String name;
    private int textColor;
    private int bgColor;
    private int resource;

    public TagsModel() {
    }

    public TagsModel(int resource) {
        this.resource = resource;
    }

    public TagsModel(int id, String name, int textColor, int bgColor) {
        this.id = id;
        this.name = name;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}

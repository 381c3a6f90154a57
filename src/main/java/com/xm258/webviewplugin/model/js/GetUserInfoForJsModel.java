package com.xm258.webviewplugin.model.js;

/**
 * A person (type 0, with the address of its avatar) or a department (type 1), for the page.
 */
public class GetUserInfoForJsModel {

    private Long id;
    private String name;
    private int type;
    private String icon;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}

package com.xm258.workspace.third.kittys.model.bean;

import java.io.Serializable;

/**
 * The contact of a company found by the company search: name and mobile.
 */
public class KittyDataContactBean implements Serializable {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}

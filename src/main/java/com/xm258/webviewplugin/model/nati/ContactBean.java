package com.xm258.webviewplugin.model.nati;

/**
 * A contact that a page asks to save to the phone's contacts.
 */
public class ContactBean {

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

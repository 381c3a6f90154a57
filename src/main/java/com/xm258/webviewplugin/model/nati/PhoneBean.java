package com.xm258.webviewplugin.model.nati;

/**
 * The number that a page asks to call.
 */
public class PhoneBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}

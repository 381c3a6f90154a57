package com.xm258.mail.bean;

import java.io.Serializable;

/**
 * A mail address with its display name. Recipient lists are stored as JSON lists of these.
 */
public class MailAddress implements Serializable {
    private String name;
    private String address;

    public MailAddress() {
    }

    public MailAddress(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

/*
 * Serializable holder of a user id, icon and name, filled by its constructor into public fields
 * that stay mutable afterwards.
 */
package com.xm258.user.model.bean;

import java.io.Serializable;

public class SimpleUser implements Serializable{

    public Long uid;
    public String icon;
    public String userName;

    public SimpleUser(Long uid, String icon, String userName) {
        this.uid = uid;
        this.icon = icon;
        this.userName = userName;
    }

}

/*
 * Holds one unread count paired with the module type it belongs to, as listed inside UnreadBean.
 */
package com.xm258.customstage.model.bean;

public class BadgeBean {

    private int count;
    private int moduleType;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }
}

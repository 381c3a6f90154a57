/*
 * Holds a module type, a notify type and an update time, each starting at 0, so an unset instance
 * reads as all zeros.
 */
package com.xm258.im2.model.bean;

public class SecretaryReadMessage {
    private int moduleType = 0;
    private int notifyType = 0;
    private long updateTime = 0;

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

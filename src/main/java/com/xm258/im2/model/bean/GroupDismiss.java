package com.xm258.im2.model.bean;

/**
 * A group dissolved (server packet).
 */
public class GroupDismiss {

    private String groupId;
    private Long lastUpdateTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

}

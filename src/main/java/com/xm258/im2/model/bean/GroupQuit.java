package com.xm258.im2.model.bean;

/**
 * A member left or was removed from a group (server packet); quitType tells which.
 */
public class GroupQuit {

    private String groupId;
    private String userId;
    private int quitType;
    private Long lastUpdateTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getQuitType() {
        return quitType;
    }

    public void setQuitType(int quitType) {
        this.quitType = quitType;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

}

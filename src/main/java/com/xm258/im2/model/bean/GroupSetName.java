/*
 * Describes a group rename: the new `gName` with its `gNPinyin` and `gNPYHead` values, the group
 * id and a last update time. Plain accessors only.
 */
package com.xm258.im2.model.bean;

/**
 * 群组修改名称实体
 */
public class GroupSetName {

    /**
     * gName : xxx
     * gNPinyin : xxx
     * gNPYHead : xxx
     * groupId : xxx
     * lastUpdateTime : xxx
     */

    private String gName;
    /**
     * Field names match the keys listed in the comment above.
     */
    private String gNPinyin;
    private String gNPYHead;
    private String groupId;
    /**
     * Stays 0 when not set.
     */
    private long lastUpdateTime;

    /**
     * Accessor names keep the field's lowercase first letter, so the getter for `gName` is
     * `getgName`, not `getGName`.
     */
    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getgNPinyin() {
        return gNPinyin;
    }

    public void setgNPinyin(String gNPinyin) {
        this.gNPinyin = gNPinyin;
    }

    public String getgNPYHead() {
        return gNPYHead;
    }

    public void setgNPYHead(String gNPYHead) {
        this.gNPYHead = gNPYHead;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Prints every field for logging.
     */
    @Override
    public String toString() {
        return "GroupSetName{" +
            "gName='" + gName + '\'' +
            ", gNPinyin='" + gNPinyin + '\'' +
            ", gNPYHead='" + gNPYHead + '\'' +
            ", groupId='" + groupId + '\'' +
            ", lastUpdateTime=" + lastUpdateTime +
            '}';
    }
}

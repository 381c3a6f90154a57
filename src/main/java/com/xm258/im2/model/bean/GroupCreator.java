/*
 * Describes a change of a group's creator: the group id, the old and new creator ids, and a last
 * update time. Plain accessors only, with no check that the two creators differ.
 */
package com.xm258.im2.model.bean;

/**
 * 修改群组创建者
 */
public class GroupCreator
{

    /**
     * groupId : xxx
     * oldCreator : xxx
     * newCreator : xxx
     * lastUpdateTime : xxx
     */

    private String groupId;
    /**
     * The field names match the keys listed in the comment above.
     */
    private String oldCreator;
    private String newCreator;
    /**
     * A long timestamp that stays 0 when not set.
     */
    private long lastUpdateTime;

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getOldCreator()
    {
        return oldCreator;
    }

    public void setOldCreator(String oldCreator)
    {
        this.oldCreator = oldCreator;
    }

    public String getNewCreator()
    {
        return newCreator;
    }

    public void setNewCreator(String newCreator)
    {
        this.newCreator = newCreator;
    }

    public long getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Prints all four fields, which is handy for logging a received change.
     */
    @Override
    public String toString()
    {
        return "GroupCreator{" +
            "groupId='" + groupId + '\'' +
            ", oldCreator='" + oldCreator + '\'' +
            ", newCreator='" + newCreator + '\'' +
            ", lastUpdateTime=" + lastUpdateTime +
            '}';
    }
}

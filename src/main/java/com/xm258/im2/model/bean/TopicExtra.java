package com.xm258.im2.model.bean;

/**
 * The extra of a pinned-topic notification: its group and the tab to open.
 */
public class TopicExtra {

    private String groupId;
    private int tab;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

}

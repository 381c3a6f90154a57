package com.xm258.mail.bean;

import java.io.Serializable;

/**
 * One entry of the mail drawer and filter lists that the mail list can switch to. type 1 is a
 * system folder, 2 a custom folder, 3 a department (relationId is the department id), 4 a filter;
 * for folders relationId is the DBMailFolder id.
 */
public class FolderSwitcher implements Serializable {
    private String title;
    private String relationId;
    private int type;
    /** Unread mails it holds, shown beside the title. */
    private long count;
    /** A department of the current user. */
    private boolean currentUserOrg;
    private int width;
    private int height;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isCurrentUserOrg() {
        return currentUserOrg;
    }

    public void setCurrentUserOrg(boolean currentUserOrg) {
        this.currentUserOrg = currentUserOrg;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

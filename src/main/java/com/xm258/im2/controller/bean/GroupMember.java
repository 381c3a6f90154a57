package com.xm258.im2.controller.bean;

/**
 * A member of a group as the member list shows it; isAdmin 1 for the group's creator.
 */
public class GroupMember {

    private String userId;
    private int isAdmin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

}

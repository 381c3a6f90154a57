package com.ralnebex.redpacketsdk.bean;

/**
 * A member of a group, as the host hands it to the SDK (for a red packet to one member).
 */
public class RPUserBean {

    public String userId;
    public String userNickname;
    public String userAvatar;

    public RPUserBean() {
    }

    public RPUserBean(String userId, String userNickname, String userAvatar) {
        this.userId = userId;
        this.userNickname = userNickname;
        this.userAvatar = userAvatar;
    }
}

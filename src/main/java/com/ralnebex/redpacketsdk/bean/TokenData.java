package com.ralnebex.redpacketsdk.bean;

/**
 * What the red-packet server needs to hand out a token: the host's signature of the user (sign method), or
 * the user's IM account (EASEMOB or YTX method).
 */
public class TokenData {

    public String appUserId;
    public String userId;
    public String sign;
    public String partner;
    public String timestamp;
    public String signFlag;
    public String authMethod;
    public String imUserName;
    public String imUserPassword;
    public String ytxUserId;

    @Override
    public String toString() {
        return "TokenData{" +
                "appUserId='" + appUserId + '\'' +
                ", userId='" + userId + '\'' +
                ", partner='" + partner + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", signFlag='" + signFlag + '\'' +
                ", authMethod='" + authMethod + '\'' +
                '}';
    }
}

package com.xm258.im2.model.bean;

import com.ralnebex.redpacketsdk.bean.TokenData;

/**
 * The app server's signature of the user for the red-packet server (RedPacketAuthSignRequest).
 */
public class RedPacketTokenData {

    private String partner;
    private String user_id;
    private String timestamp;
    private String sign;

    public String getPartner() {
        return partner;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public TokenData toRedPacketToken() {
        TokenData tokenData = new TokenData();
        tokenData.partner = partner;
        tokenData.appUserId = user_id;
        tokenData.userId = user_id;
        tokenData.timestamp = timestamp;
        tokenData.sign = sign;
        return tokenData;
    }
}

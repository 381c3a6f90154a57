package com.xm258.im2.model.socket.packet;

import com.xm258.application.ShaoziApplication;
import com.xm258.im2.utils.UserUtils;
import com.xm258.socketclient.client.MessagePack;
import com.xm258.user.model.bean.User;
import com.telnozo.utils.NetworkUtils2;

/**
 * 简介:    登录包 (flag 1, code 1): the logged-in user's id and token, and this device. The server answers
 * with the same message id and status code 0 when the token is good.
 */
public class IMLoginPack extends IMBasicPack {

    private String uid;
    private String token;
    private String device;
    private int platform = 1;

    public IMLoginPack() {
        User user = UserUtils.getLoginUser();
        if (user != null) {
            this.uid = user.getId();
            this.token = user.getToken();
        }
        this.device = NetworkUtils2.getDeviceId(ShaoziApplication.getInstance());
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getDevice() {
        return device;
    }

    public int getPlatform() {
        return platform;
    }

    @Override
    public MessagePack buildPack() {
        return super.buildPack(1, 1);
    }
}

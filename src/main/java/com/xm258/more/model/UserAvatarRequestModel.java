package com.xm258.more.model;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.more.util.MoreUtils;

/**
 * Sets the avatar of the logged-in user: the key of the uploaded picture.
 */
public class UserAvatarRequestModel extends BasicRequest {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getHttpRequestPath() {
        return MoreUtils.getAccountApi() + "/account/avatar";
    }
}

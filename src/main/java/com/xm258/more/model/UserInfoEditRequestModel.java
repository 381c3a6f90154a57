package com.xm258.more.model;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.more.util.MoreUtils;

/**
 * Saves the edited profile of the logged-in user: the user record itself is the body.
 */
public class UserInfoEditRequestModel extends BasicRequest {

    private final transient Object userInfo;

    public UserInfoEditRequestModel(Object userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public Object getObject() {
        return userInfo;
    }

    @Override
    public String getHttpRequestPath() {
        return MoreUtils.getAccountApi() + "/account/userinfo";
    }
}

package com.xm258.user.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

/**
 * 获取用户配置: the account's companies (company_info) and hosts, asked for before the login to one
 * company. Type 1 asks with the username and the MD5 of the password (login screen), type 2 with the
 * logged-in user's token alone (switching company).
 */
public class UserConfigRequest extends BasicRequest {

    private String username;

    private String password;

    private int type;

    @Override
    public String getHttpRequestPath() {
        return UserManager.getInstance().getAccountApi() + "/account/config";
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

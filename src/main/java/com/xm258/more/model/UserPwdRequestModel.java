package com.xm258.more.model;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.more.util.MoreUtils;

/**
 * Changes the password of the logged-in user: the old one and the new one, both hashed.
 */
public class UserPwdRequestModel extends BasicRequest {

    private String old_pwd;
    private String password;

    public String getOld_pwd() {
        return old_pwd;
    }

    public void setOld_pwd(String old_pwd) {
        this.old_pwd = old_pwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getHttpRequestPath() {
        return MoreUtils.getAccountApi() + "/account/password/edit";
    }
}

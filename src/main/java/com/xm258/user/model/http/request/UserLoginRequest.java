package com.xm258.user.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

/**
 * 登录到一个公司: username and the MD5 of the password, or type "2" (no username) to log in with the
 * logged-in user's token, as when switching company.
 */
public class UserLoginRequest extends BasicRequest {

    private String username;

    private String password;

    private String type;

    private String company_id;

    @Override
    public String getHttpRequestPath() {
        return UserManager.getInstance().getAccountApi() + "/account/login";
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompanyId() {
        return company_id;
    }

    public void setCompanyId(String company_id) {
        this.company_id = company_id;
    }
}

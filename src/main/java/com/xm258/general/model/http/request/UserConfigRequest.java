/*
 * Endpoint and body for the user configuration API; the same object serves the GET refresh and,
 * with last_login_email set, the PUT update.
 */
package com.xm258.general.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

/**
 * Description: 用户相关设置数据请求实体
 */
public class UserConfigRequest extends BasicRequest {

    public String last_login_email;

    public String getLast_login_email() {
        return last_login_email;
    }

    public void setLast_login_email(String last_login_email) {
        this.last_login_email = last_login_email;
    }

    @Override
    public String getHttpRequestPath() {
        // The path is the API base from UserManager followed by /Department/UserConfig.
        return UserManager.getInstance().getHttpApi() + "/Department/UserConfig";
    }


}

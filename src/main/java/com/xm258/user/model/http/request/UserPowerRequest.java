/*
 * Points at /Department/UserRules under UserManager's API base. The user is given by the public
 * uid field, which stays null until it is assigned.
 */
package com.xm258.user.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

public class UserPowerRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return UserManager.getInstance().getHttpApi() + "/Department/UserRules";
    }

    public Long uid;
}

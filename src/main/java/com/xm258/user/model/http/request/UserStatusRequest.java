/*
 * Points at /Department/UserStatus. UserStatusManager fills the public uids list with the batch of
 * uids to look up.
 */
package com.xm258.user.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

import java.util.List;

public class UserStatusRequest extends BasicRequest
{
    public List<Long> uids;

    @Override
    public String getHttpRequestPath()
    {
        return UserManager.getInstance().getHttpApi() + "/Department/UserStatus";
    }
}

/*
 * Carries the uid of a departed user for the CheckIsLeader endpoint, under UserManager's API base.
 */
package com.xm258.user.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

/**
 * Desc：检查部门中是否存在离职人员是上级问题
 */

public class CheckIsLeaderRequest extends BasicRequest
{

    /**
     * Set only through the constructor; this class has no getter or setter for it.
     */
    private long dimission_uid;

    public CheckIsLeaderRequest(long dimission_uid)
    {
        this.dimission_uid = dimission_uid;
    }

    @Override
    public String getHttpRequestPath()
    {
        return UserManager.getInstance().getHttpApi() + "/Department/CheckIsLeader";
    }
}

/*
 * Carries an identity value for the UserIncrement endpoint. The path is rebuilt from UserManager's
 * API base on each call.
 */
package com.xm258.user.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

public class UserIncrementRequest extends BasicRequest
{
    /**
     * Starts at 0L unless setIdentity is called.
     */
    private long identity = 0L;

    public long getIdentity()
    {
        return identity;
    }

    public void setIdentity(long identity)
    {
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath()
    {
        return UserManager.getInstance().getHttpApi()+"/Department/UserIncrement";
    }
}

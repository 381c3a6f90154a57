/*
 * Carries a uids string for /Department/User under UserManager's API base, the same path
 * DepartmentRequest uses.
 */
package com.xm258.user.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

public class UserInfoRequest extends BasicRequest
{

    /**
     * Starts as an empty string, so getUids returns null only after setUids(null).
     */
    private String uids = "";

    @Override
    public String getHttpRequestPath()
    {
        return UserManager.getInstance().getHttpApi() + "/Department/User";
    }

    public String getUids()
    {
        return uids;
    }

    public void setUids(String uids)
    {
        this.uids = uids;
    }
}

/*
 * Carries a department ids string for the /Department/User endpoint, under UserManager's API base.
 */
package com.xm258.user.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

/**
 * Desc：部门数据
 */

public class DepartmentRequest extends BasicRequest
{
    /**
     * 获取请求路径
     */
    @Override
    public String getHttpRequestPath()
    {
        return UserManager.getInstance().getHttpApi() + "/Department/User";
    }

    /**
     * Starts null, unlike UserInfoRequest's uids, which starts as an empty string even though both
     * requests share one path.
     */
    private String ids;

    public String getIds()
    {
        return ids;
    }

    public void setIds(String ids)
    {
        this.ids = ids;
    }
}

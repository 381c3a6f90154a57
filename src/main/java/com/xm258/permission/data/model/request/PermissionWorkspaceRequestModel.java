/*
 * Request for the current user's permission version, whose path joins PermissionHelper's API base,
 * /User/, the current user id and /version. It also carries a module marker and a result version
 * number; version can only be set.
 */
package com.xm258.permission.data.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.permission.util.PermissionHelper;

/**
 * @title  工作区权限
 */
public class PermissionWorkspaceRequestModel extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        // The path is rebuilt on every call, so it uses whichever user id PermissionHelper returns
        // at that moment.
        return PermissionHelper.getPermissionApi() + "/User/" + PermissionHelper.getCurrentUserId() + "/version";
    }

    private String module;//客户联系人进公海操作个模块标识
    private Integer version;//结果集版本号


    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}

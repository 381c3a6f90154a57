/*
 * Request whose path is the permission API base, then /datarole/user/, then the current user id,
 * both read from PermissionHelper each time the path is built; form_class is carried as a request
 * field.
 */
package com.xm258.permission.data.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.permission.util.PermissionHelper;

/**
 * 获取表单操作权限
 */
public class PermissionUserGetRequest extends BasicRequest {
    public Long form_class;//表单分类id

    @Override
    public String getHttpRequestPath() {
        return PermissionHelper.getPermissionApi() + "/datarole/user/" + PermissionHelper.getCurrentUserId();
    }
}

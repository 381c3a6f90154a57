/*
 * Request with no fields for the open module host path "/external/message", the same path as
 * ThirdBadgeReadRequest.
 */
package com.xm258.customstage.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

public class ThirdBadgeRequest extends BasicRequest {


    @Override
    public String getHttpRequestPath() {
        return UserManager.getInstance().getModuleHost().getOpen() + "/external/message";
    }
}

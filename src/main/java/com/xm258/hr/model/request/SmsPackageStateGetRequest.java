/*
 * Carries no fields; its only content is the path, the SMS module host plus "/package/company".
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

public class SmsPackageStateGetRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return UserManager.getInstance().getModuleHost().getSms() +"/package/company";
    }
}

package com.xm258.user.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.constant.UserLoginOptions;

/**
 * 快速登录: mobile and the SMS code (see CheckCodeRequest); both are left out for the trial
 * account. Sent to the QUICK login option's api, like the SMS request.
 */
public class QuickLoginRequest extends BasicRequest {

    private String mobile;

    private String code;

    public QuickLoginRequest(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    public String getHttpRequestPath() {
        return UserLoginOptions.QUICK.getApi() + "/account/quickLogin";
    }
}

package com.xm258.more.model;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.more.util.MoreUtils;

/**
 * Asks for the SMS code that a password reset needs.
 */
public class PwdResetSmsCodeRequestModel extends BasicRequest {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String getHttpRequestPath() {
        return MoreUtils.getAccountApi() + "/account/password/sms";
    }
}

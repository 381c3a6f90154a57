/*
 * Carries a mobile number for the SMS code request. Its path comes from the QUICK login option's
 * API base rather than from UserManager's base.
 */
package com.xm258.user.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.constant.UserLoginOptions;

/**
 * Desc：验证短信验证码
 */
public class CheckCodeRequest extends BasicRequest
{

    /**
     * mobile : 手机号
     */

    private String mobile;

    /**
     * The number is stored exactly as given; neither the constructor nor setMobile checks it, and
     * null is accepted.
     */
    public CheckCodeRequest( String mobile)
    {
        this.mobile = mobile;
    }

    @Override
    public String getHttpRequestPath() {
        return UserLoginOptions.QUICK.getApi()+"/account/sms";
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
}

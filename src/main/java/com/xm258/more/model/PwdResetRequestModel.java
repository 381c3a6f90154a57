/*
 * Request that resets a password by mobile number. It carries two entries of the new password and
 * an SMS verification code, each set through plain setters, and targets /account/password under
 * the account API.
 */
package com.xm258.more.model;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.more.util.MoreUtils;

public class PwdResetRequestModel extends BasicRequest {
    private String mobile;//手机号
    private String new_pwd_one;//新密码
    /**
     * Second entry of the new password; this class stores both entries as given and never compares
     * them.
     */
    private String new_pwd_two;//新密码
    private String sms_valid_code;//验证码

    /**
     * 获取 手机号
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 设置 手机号
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 获取 新密码
     */
    public String getNew_pwd_one() {
        return new_pwd_one;
    }

    /**
     * 设置 新密码
     */
    public void setNew_pwd_one(String new_pwd_one) {
        this.new_pwd_one = new_pwd_one;
    }

    /**
     * 获取 新密码
     */
    public String getNew_pwd_two() {
        return new_pwd_two;
    }

    /**
     * 设置 新密码
     */
    public void setNew_pwd_two(String new_pwd_two) {
        this.new_pwd_two = new_pwd_two;
    }

    /**
     * 获取 验证码
     */
    public String getSms_valid_code() {
        return sms_valid_code;
    }

    /**
     * 设置 验证码
     */
    public void setSms_valid_code(String sms_valid_code) {
        this.sms_valid_code = sms_valid_code;
    }

    @Override
    public String getHttpRequestPath() {
        // Built by plain concatenation of the account API base and the path; the inherited
        // urlBuilder is not used here.
        return MoreUtils.getAccountApi()+"/account/password";
    }
}

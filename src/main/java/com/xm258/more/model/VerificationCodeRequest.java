/*
 * Request for an SMS code in the account-change flow; the caller sets the public mobile field
 * before sending.
 */
package com.xm258.more.model;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.more.util.MoreUtils;

public class VerificationCodeRequest extends BasicRequest {

    //手机号
    public String mobile;

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(MoreUtils.getAccountApi())
                .append("/account/sms/changeaccount")
                .toString();
    }
}

/*
 * Request to change the account's mobile number: the constructor takes the new number and a
 * verification code, and the path is the account API base followed by /account/mobile.
 */
package com.xm258.more.model;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.more.util.MoreUtils;

public class MobileNumChangeRequest extends BasicRequest {
    private String mobile;
    private String validcode;

    public MobileNumChangeRequest(String mobile, String validcode) {
        this.mobile = mobile;
        this.validcode = validcode;
    }


    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(MoreUtils.getAccountApi())
                .append("/account/mobile")
                .toString();
    }
}

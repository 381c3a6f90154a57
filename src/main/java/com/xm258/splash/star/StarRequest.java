/*
 * HTTP request aimed at the "/ad" path under the current account API base, carrying an integer
 * version set before sending.
 */
package com.xm258.splash.star;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

public class StarRequest extends BasicRequest {

    private int version;

    public void setVersion(int version) {
        this.version = version;
    }


    @Override
    public String getHttpRequestPath() {
        // The base comes from UserManager on every call, so it follows whichever account API is
        // current when the request is sent.
        return  UserManager.getInstance().getAccountApi() + "/ad";
    }
}

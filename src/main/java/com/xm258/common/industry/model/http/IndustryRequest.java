/*
 * Builds an HTTP request for the industry module: the path joins the host read from the user
 * manager at call time with "/category/increment", and instances come only from the static
 * factory.
 */
package com.xm258.common.industry.model.http;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

public class IndustryRequest extends BasicRequest {

    private long identity;

    private IndustryRequest(long identity) {
        this.identity = identity;
    }

    public static IndustryRequest industryRequest(long identity) {
        return new IndustryRequest(identity);
    }

    @Override
    public String getHttpRequestPath() {
        return UserManager.getInstance().getModuleHost().getIndustry() + "/category/increment";
    }

}

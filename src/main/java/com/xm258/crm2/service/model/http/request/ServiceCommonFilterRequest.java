package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceCommonFilterRequest extends BasicRequest {

    /**
     * Both are Long, so either may stay null when not set.
     */
    public Long identity;
    public Long module;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/filter/increment";
    }

}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceGroupIncrementRequest extends BasicRequest {

    public long identity;

    @Override
    public String getHttpRequestPath() {
        // identity defaults to 0 when unset and does not enter the path.
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+"group"+"/"+"increment";
    }
}

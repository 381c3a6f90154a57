package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceExecutionIncrementRequest extends BasicRequest {

    /*
    客户id
    */
    public long customer_id;

    /*
    跟进标识
    */
    public long identity;

    @Override
    public String getHttpRequestPath() {
        // customer_id 42 gives /customer/42/executive/increment, and identity does not appear in
        // the path.
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+customer_id+"/"+"executive"+"/"+"increment";
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceExecutionPraiseIncrementRequest extends BasicRequest {

    /*
    客户标识
    */
    public long customer_id;

    /*
    点赞标识
     */
    public long identity;

    @Override
    public String getHttpRequestPath() {
        // customer_id 42 gives /customer/42/executive/praise/increment, and identity stays out of
        // the path.
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+customer_id+"/"+"executive"+"/"+"praise"+"/"+"increment";
    }
}

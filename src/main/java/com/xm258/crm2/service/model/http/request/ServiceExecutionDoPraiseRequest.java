package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceExecutionDoPraiseRequest extends BasicRequest {

    /*
    执行ID
    */
    public long executive_id;


    @Override
    public String getHttpRequestPath() {
        // executive_id 7 gives /customer/executive/7/praise, and an unset id stays 0.
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+"executive"+"/"+executive_id+"/"+"praise";
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceCustomerTotalRequest extends BasicRequest {
    /*
    客户id
    */
    public long customer_id;

    @Override
    public String getHttpRequestPath() {
        // An unset customer_id stays 0, which gives /customer/0/total.
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+customer_id+"/"+"total";
    }
}

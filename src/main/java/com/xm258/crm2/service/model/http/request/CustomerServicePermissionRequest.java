package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class CustomerServicePermissionRequest extends BasicRequest {

    public long customer_id;

    public CustomerServicePermissionRequest(){}

    @Override
    public String getHttpRequestPath() {
        // customer_id comes last in the path; for example 42 gives /customer/permission/42.
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+"permission"+"/"+customer_id;
    }
}

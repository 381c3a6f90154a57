package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceCustomerIncrementRequest extends BasicRequest {

    public long customer_id;    //纲要边界（最大值）
    public long identity;   //纲要值

    @Override
    public String getHttpRequestPath() {
        // Unlike the other increment requests, customer_id comes after "increment/", e.g.
        // /customer/increment/500.
        return urlBuilder.append(ModuleHostUrls.getServiceUrl())
                .append("/customer/increment/")
                .append(customer_id)
                .toString();
    }

}

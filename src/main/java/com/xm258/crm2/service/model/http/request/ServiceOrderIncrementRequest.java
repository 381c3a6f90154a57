package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderIncrementRequest extends BasicRequest {
    public Long customer_id;
    public Long identity;

    /**
     * identity arrives as a primitive long and is boxed, so this constructor never leaves it null.
     */
    public ServiceOrderIncrementRequest(Long customer_id, long identity) {
        this.customer_id = customer_id;
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/" + customer_id + "/order/increment";
    }
}

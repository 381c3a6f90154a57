package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderReceiveDeleteRequest extends BasicRequest {
    public Long id;   //订单回款id

    public ServiceOrderReceiveDeleteRequest(Long id) {
        this.id = id;
    }

    /**
     * The path uses the receipt id, not the order id. A null id appears as null.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/order/receive/"+id;
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderRefundDeleteRequest extends BasicRequest {
    public Long id;   //订单退款id

    public ServiceOrderRefundDeleteRequest(Long id) {
        this.id = id;
    }

    /**
     * The path uses the refund id, not the order id. A null id appears as null.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/order/refund/"+id;
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderInvoiceDeleteRequest extends BasicRequest {
    public Long id;   //发票id

    public ServiceOrderInvoiceDeleteRequest(Long id) {
        this.id = id;
    }

    /**
     * The path uses the invoice id, not the order id. A null id appears as null.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/order/invoice/"+id;   //订单发票id
    }
}

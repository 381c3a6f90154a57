package com.xm258.crm2.service.model.http.request;


import com.xm258.crm2.sale.model.request.order.OrderIncrementRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's OrderIncrementRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceOrderIncrementRequest extends OrderIncrementRequest {

    public ServiceOrderIncrementRequest(Long customer_id, long identity) {
        super(customer_id, identity);
    }

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

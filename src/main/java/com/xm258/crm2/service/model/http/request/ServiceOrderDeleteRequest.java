package com.xm258.crm2.service.model.http.request;


import com.xm258.crm2.sale.model.request.order.OrderDeleteRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's OrderDeleteRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceOrderDeleteRequest extends OrderDeleteRequest {

    public ServiceOrderDeleteRequest(Long id) {
        super(id);
    }

    public ServiceOrderDeleteRequest(Long id, String reason) {
        super(id, reason);
    }

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

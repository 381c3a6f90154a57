package com.xm258.crm2.service.model.http.request;


import com.xm258.crm2.sale.model.request.order.OrderInvalidRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's OrderInvalidRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceOrderInvalidRequest extends OrderInvalidRequest {

    public ServiceOrderInvalidRequest(long id, int form_id, String reason) {
        super(id, form_id, reason);
    }

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

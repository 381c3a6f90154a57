package com.xm258.crm2.service.model.http.request;


import com.xm258.crm2.sale.model.request.CustomerExtendRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's CustomerExtendRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceCustomerExtendRequest extends CustomerExtendRequest {

    public ServiceCustomerExtendRequest() {
        super();
    }

    public ServiceCustomerExtendRequest(long relation_id, int module) {
        super(relation_id, module);
    }

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

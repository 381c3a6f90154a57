package com.xm258.crm2.service.model.http.request;

import java.util.HashMap;
import com.xm258.crm2.sale.model.request.CustomerUpdateRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's CustomerUpdateRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceCustomerUpdateRequest extends CustomerUpdateRequest {

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

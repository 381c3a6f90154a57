package com.xm258.crm2.service.model.http.request;

import com.xm258.crm2.sale.model.request.CustomerFilterRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's CustomerFilterRequest (the search of its dialog): the same request as the sales
 * CRM's, sent to the service module's host.
 */
public class ServiceCustomerFilterRequest extends CustomerFilterRequest {

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

package com.xm258.crm2.service.model.http.request;

import java.util.HashMap;
import com.xm258.crm2.sale.model.request.ExecutionModifyRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's ExecutionModifyRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceExecutionModifyRequest extends ExecutionModifyRequest {

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

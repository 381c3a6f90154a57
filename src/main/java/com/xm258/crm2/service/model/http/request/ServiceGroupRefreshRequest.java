package com.xm258.crm2.service.model.http.request;

import com.xm258.crm2.sale.model.request.dto.InsertGroupModel;
import com.xm258.crm2.sale.model.request.dto.UpdateGroupModel;
import java.util.List;
import com.xm258.crm2.sale.model.request.GroupRefreshRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's GroupRefreshRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceGroupRefreshRequest extends GroupRefreshRequest {

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

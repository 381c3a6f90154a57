package com.xm258.crm2.service.model.http.request;

import com.xm258.crm2.sale.model.request.dto.FilterCustomerModel;
import java.util.List;
import com.xm258.crm2.sale.model.request.FilterCustomRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's FilterCustomRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceFilterCustomRequest extends FilterCustomRequest {

    public ServiceFilterCustomRequest(List<FilterCustomerModel> list_view, Integer module, Integer view_module, Long form_id) {
        super(list_view, module, view_module, form_id);
    }

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

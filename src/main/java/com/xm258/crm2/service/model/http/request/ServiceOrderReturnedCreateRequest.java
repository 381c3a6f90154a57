package com.xm258.crm2.service.model.http.request;

import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderReturnModel;
import com.xm258.crm2.sale.model.request.order.OrderReturnedCreateRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's OrderReturnedCreateRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceOrderReturnedCreateRequest extends OrderReturnedCreateRequest {

    public ServiceOrderReturnedCreateRequest(OrderReturnModel form_data, ApprovalData approve_data) {
        super(form_data, approve_data);
    }

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

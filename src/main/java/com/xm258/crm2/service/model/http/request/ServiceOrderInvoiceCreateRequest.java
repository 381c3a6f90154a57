package com.xm258.crm2.service.model.http.request;

import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderInvoiceDataModel;
import com.xm258.crm2.sale.model.request.order.OrderInvoiceCreateRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's OrderInvoiceCreateRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceOrderInvoiceCreateRequest extends OrderInvoiceCreateRequest {

    public ServiceOrderInvoiceCreateRequest() {
        super();
    }

    public ServiceOrderInvoiceCreateRequest(OrderInvoiceDataModel form_data, ApprovalData approve_data) {
        super(form_data, approve_data);
    }

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderInvoiceDataModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderInvoiceUpdateRequest extends BasicRequest {
    public Long id;
    public OrderInvoiceDataModel form_data;
    public ApprovalData approve_data;

    public ServiceOrderInvoiceUpdateRequest(Long id, OrderInvoiceDataModel form_data, ApprovalData approve_data) {
        this.id = id;
        this.form_data = form_data;
        this.approve_data = approve_data;
    }

    /**
     * Keyed by the invoice id, not form_data.order_id, so id must be set separately even though
     * form_data carries an order id.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/order/invoice/"+ id;
    }
}

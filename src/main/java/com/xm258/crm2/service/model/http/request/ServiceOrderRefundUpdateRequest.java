package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderRefundDataModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderRefundUpdateRequest extends BasicRequest {
    public Long id;
    public OrderRefundDataModel form_data;
    public ApprovalData approve_data;

    public ServiceOrderRefundUpdateRequest(Long id, OrderRefundDataModel form_data, ApprovalData approve_data) {
        this.id = id;
        this.form_data = form_data;
        this.approve_data = approve_data;
    }

    /**
     * Keyed by the refund id, not form_data.order_id, so id must be set separately from form_data.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/order/refund/"+id;
    }
}

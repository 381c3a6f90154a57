package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderRefundDataModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderRefundCreateRequest extends BasicRequest {
    public OrderRefundDataModel form_data;
    public ApprovalData approve_data;

    /**
     * Leaves form_data null, so set it before the path is built.
     */
    public ServiceOrderRefundCreateRequest() {
    }

    public ServiceOrderRefundCreateRequest(OrderRefundDataModel form_data, ApprovalData approve_data) {
        this.form_data = form_data;
        this.approve_data = approve_data;
    }

    @Override
    public String getHttpRequestPath() {
        // Reads form_data.order_id. order_id is a primitive there, so an unset value yields 0 in
        // the path, and a null form_data throws.
        return ModuleHostUrls.getServiceUrl() + "/customer/order/"+ form_data.order_id+"/refund";   //订单id
    }
}

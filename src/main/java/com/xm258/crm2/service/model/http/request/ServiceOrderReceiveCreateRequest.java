package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderReceiveDataModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderReceiveCreateRequest extends BasicRequest {
    public OrderReceiveDataModel form_data;
    public ApprovalData approve_data;

    /**
     * Leaves form_data null, so set it before the path is built.
     */
    public ServiceOrderReceiveCreateRequest() {
    }

    public ServiceOrderReceiveCreateRequest(OrderReceiveDataModel form_data, ApprovalData approve_data) {
        this.form_data = form_data;
        this.approve_data = approve_data;
    }

    @Override
    public String getHttpRequestPath() {
        // Reads form_data.order_id, so a null form_data throws NullPointerException. A null
        // order_id becomes the text null.
        return ModuleHostUrls.getServiceUrl() + "/customer/order/"+ form_data.order_id+"/receive";   //订单id
    }
}

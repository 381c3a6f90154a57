package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderDataModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderCreateRequest extends BasicRequest {
    public OrderDataModel form_data;
    public ApprovalData approve_data;

    /**
     * Leaves form_data null, so set it before the path is built.
     */
    public ServiceOrderCreateRequest() {
    }

    public ServiceOrderCreateRequest(OrderDataModel form_data, ApprovalData approve_data) {
        this.form_data = form_data;
        this.approve_data = approve_data;
    }

    /**
     * Reads customer_id from form_data, so a null form_data throws NullPointerException here.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/" + form_data.customer_id + "/order";
    }
}

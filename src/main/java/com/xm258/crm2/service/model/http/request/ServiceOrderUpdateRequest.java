package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderDataModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderUpdateRequest extends BasicRequest {
    public Long id;
    public OrderDataModel form_data;
    public ApprovalData approve_data;

    public ServiceOrderUpdateRequest(Long id, OrderDataModel form_data, ApprovalData approve_data) {
        this.id = id;
        this.form_data = form_data;
        this.approve_data = approve_data;
    }


    /**
     * Uses id, not form_data.customer_id, so building the path does not depend on form_data being
     * set.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/order/"+ id;
    }
}

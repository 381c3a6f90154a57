package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderReturnModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderReturnedCreateRequest extends BasicRequest {
    public OrderReturnModel form_data;
    public ApprovalData approve_data;


    /**
     * The only constructor, so form_data is always supplied here.
     */
    public ServiceOrderReturnedCreateRequest(OrderReturnModel form_data, ApprovalData approve_data) {
        this.form_data = form_data;
        this.approve_data = approve_data;
    }

    /**
     * Reads form_data.order_id, so a null form_data throws NullPointerException. A null order_id
     * becomes the text null.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/order/"+ form_data.order_id+"/returned";   //订单id
    }
}

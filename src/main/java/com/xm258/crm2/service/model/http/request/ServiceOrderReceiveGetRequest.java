package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderReceiveGetRequest extends BasicRequest {
    public Long order_id;
    public Long id;


    @Override
    public String getHttpRequestPath() {
        // Both ids go through jointStr rather than plain concatenation.
        return ModuleHostUrls.getServiceUrl() + "/customer/order"+ jointStr(order_id) +"/receive" + jointStr(id);
    }
}

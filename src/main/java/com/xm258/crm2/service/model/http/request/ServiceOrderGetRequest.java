package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderGetRequest extends BasicRequest {
    public Long customer_id;
    public Long id;

    @Override
    public String getHttpRequestPath() {
        // Both ids go through jointStr, unlike the single-id requests, which concatenate directly.
        return ModuleHostUrls.getServiceUrl() + "/customer" + jointStr(customer_id) + "/order" + jointStr(id);
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Whether a service customer still stands (is_delete) and its current name, by id.
 */
public class ServiceEffectiveCustomerRequest extends BasicRequest {

    public long customer_id;

    public ServiceEffectiveCustomerRequest(long customer_id) {
        this.customer_id = customer_id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/" + customer_id + "/verify";
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Fetches one activity of a service customer by its id.
 */
public class ServiceActiveSingleGetRequest extends BasicRequest {

    public Long id;

    public ServiceActiveSingleGetRequest(Long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/activity/" + id;
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Fetches one contact; a null id is joined as "null" in the path.
 */
public class ServiceContactGetRequest extends BasicRequest {

    public Long id;

    public ServiceContactGetRequest(Long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/contact/" + id;
    }

}

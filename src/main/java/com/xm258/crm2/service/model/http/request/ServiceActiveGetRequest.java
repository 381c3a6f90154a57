package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Fetches one activity; the only constructor takes the id.
 */
public class ServiceActiveGetRequest extends BasicRequest {

    public Long id;

    public ServiceActiveGetRequest(Long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        // A null id is joined as the text "null" in the path.
        return ModuleHostUrls.getServiceUrl() + "/customer/activity/" + id;
    }

}

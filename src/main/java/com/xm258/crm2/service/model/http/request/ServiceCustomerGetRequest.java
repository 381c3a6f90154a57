package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Fetches one customer by id.
 */
public class ServiceCustomerGetRequest extends BasicRequest {

    public Long id;

    public ServiceCustomerGetRequest(Long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        // A null id appends "null" to the path, as StringBuilder.append does with a null object.
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer/").append(id).toString();
    }

}

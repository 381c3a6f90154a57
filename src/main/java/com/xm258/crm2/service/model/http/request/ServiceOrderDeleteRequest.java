package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderDeleteRequest extends BasicRequest {
    public Long id;
    public String reason;

    /**
     * reason stays null with this constructor.
     */
    public ServiceOrderDeleteRequest(Long id) {
        this.id = id;
    }

    public ServiceOrderDeleteRequest(Long id, String reason) {
        this.id = id;
        this.reason = reason;
    }

    /**
     * The path holds only id. reason is not part of it.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/order/" + id;
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.HashMap;

public class ServiceExecutionModifyRequest extends BasicRequest {
    public long id;
    public HashMap<String, Object> customer_fields = new HashMap<>();

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer/executive/").append(id).toString();
    }

    /**
     * Returns customer_fields itself with id written under "id", which replaces any caller value
     * under that key.
     */
    @Override
    public Object getObject() {
        customer_fields.put("id", id);
        return customer_fields;
    }
}

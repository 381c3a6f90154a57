package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.HashMap;

public class ServiceExecutionCreateRequest extends BasicRequest {

    public long customer_id;
    public long form_id;

    public HashMap<String, Object> custom_fields = new HashMap<>();

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer/").append(customer_id).append("/executive").toString();
    }

    /**
     * Returns custom_fields itself with form_id written under "form_id", which overwrites any
     * value a caller put under that key.
     */
    @Override
    public Object getObject() {
        initCFMap();
        return  custom_fields;
    }

    protected void initCFMap(){
        custom_fields.put("form_id", form_id);
    }
}

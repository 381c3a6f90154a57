package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceExecutionDeleteRequest extends BasicRequest {

    public long id;

    @Override
    public String getHttpRequestPath() {
        // id names the execution record; for example 7 gives /customer/executive/7.
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer/executive/").append(id).toString();
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceGroupRelationCreateRequest extends BasicRequest {
    /*
    组Id
    */
    public String group_ids;

    /*
    客户Id
    */
    public Long customer_id;

    /*
       类型
  */
    public Integer type;

    /*
    客户ids
    */
    public String customer_ids;

    /**
     * Only type is set here. group_ids and customer_ids are strings, not lists, and stay null
     * until assigned.
     */
    public ServiceGroupRelationCreateRequest(Integer type) {
        this.type = type;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+"group"+"/"+"relation";
    }
}

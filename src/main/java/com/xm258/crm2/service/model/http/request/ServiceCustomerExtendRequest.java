package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceCustomerExtendRequest extends BasicRequest {

    public long relation_id;
    public int module;

    public ServiceCustomerExtendRequest() {
    }

    /**
     * relation_id goes into the path; module is a separate field, left at 0 by the empty
     * constructor.
     */
    public ServiceCustomerExtendRequest(long relation_id, int module) {
        this.relation_id = relation_id;
        this.module = module;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/extend/" + relation_id;
    }

}

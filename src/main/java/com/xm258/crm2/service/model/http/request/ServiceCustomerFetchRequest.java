package com.xm258.crm2.service.model.http.request;


import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.ArrayList;
import java.util.List;

public class ServiceCustomerFetchRequest extends BasicRequest {
    public List<Long> customer_ids;
    public long owner_uid;
    /**
     * ServiceCustomerChangeOwnerRequest uses the same path; this type value is what differs.
     */
    public String type = "customerFetch";

    public ServiceCustomerFetchRequest(List<Long> customer_ids,long owner_uid){
        this.customer_ids = new ArrayList<>();
        // Stores the caller's list itself, not a copy; a null argument leaves customer_ids null.
        this.customer_ids = customer_ids;
        this.owner_uid = owner_uid;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer/").toString();
    }
}

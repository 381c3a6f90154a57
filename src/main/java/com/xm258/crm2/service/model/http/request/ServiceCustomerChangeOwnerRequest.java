package com.xm258.crm2.service.model.http.request;


import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.ArrayList;
import java.util.List;

public class ServiceCustomerChangeOwnerRequest extends BasicRequest {
    private List<Long> customer_ids;
    private Long new_owner_id;
    /**
     * Final and set once in the constructor, so it is always "changeOwner".
     */
    private final String type; //转移类型

    public ServiceCustomerChangeOwnerRequest(){
        type = "changeOwner";
        // Starts as an empty list, so an unset customer_ids is empty, not null; setCustomer_ids
        // replaces it and may pass null.
        customer_ids = new ArrayList<>();
    }

    public void setCustomer_ids(List<Long> customer_ids) {
        this.customer_ids = customer_ids;
    }

    public void setNew_owner_id(Long new_owner_id) {
        this.new_owner_id = new_owner_id;
    }

    @Override
    public String getHttpRequestPath() {
        // ServiceCustomerFetchRequest uses the same path; the type value is what differs.
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer/").toString();
    }
}

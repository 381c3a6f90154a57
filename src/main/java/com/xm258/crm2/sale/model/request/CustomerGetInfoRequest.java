package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The id and name of one customer (CustomerCommonInfo).
 */
public class CustomerGetInfoRequest extends BasicRequest {
    private long customer_id;

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/" + customer_id + "/info";
    }
}

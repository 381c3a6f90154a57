package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.InvalidParameter;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Lists the contacts of one customer named in the path.
 */
public class ServiceContactWithCusListGetRequest extends BasicRequest {

    //客户ID
    @InvalidParameter
    private long customer_id;

    @Override
    public String getHttpRequestPath() {
        // customer_id is private and set through setCustomer_id; until then the path uses 0.
        return ModuleHostUrls.getServiceUrl() + "/customer/" + customer_id + "/contact";
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }
}

/*
 * Request for the fees tied to one customer, with the id given at construction.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class FeeWithCusGetRequest extends BasicRequest {

    private long customer_id;

    public FeeWithCusGetRequest(long customer_id) {
        this.customer_id = customer_id;
    }

    @Override
    public String getHttpRequestPath() {
        // Customer 42 gives "/customer/42/fee"; the setter changes which customer the next path
        // names.
        return ModuleHostUrls.getSalecrmUrl()+ "/customer/" + customer_id + "/fee";
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }
}

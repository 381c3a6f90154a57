/*
 * Request for one customer's orders at the base plus /customer/{customer_id}/order/increment, with
 * an identity value stored alongside.
 */
package com.xm258.crm2.sale.model.request.order;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class OrderIncrementRequest extends BasicRequest {
    public Long customer_id;
    public Long identity;

    /**
     * identity arrives as a primitive long and is boxed, so it is never null after construction.
     */
    public OrderIncrementRequest(Long customer_id, long identity) {
        this.customer_id = customer_id;
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/" + customer_id + "/order/increment";
    }
}

/*
 * Requests business-record increments for one customer; the constructor fixes customer_id and
 * identity, and only customer_id shapes the path, e.g. 5 gives .../customer/5/business/increment.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceIncrementRequest extends BasicRequest {

    public long customer_id;
    public long identity;

    public BizChanceIncrementRequest(long customer_id, long identity) {
        this.customer_id = customer_id;
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/" + customer_id + "/business/increment";
    }
}

/*
 * Fetches an order's relations at the base plus /customer/order/{order_id}/relation. With no
 * constructor to set it, order_id must be assigned first.
 */
package com.xm258.crm2.sale.model.request.order;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class OrderRelationGetRequest extends BasicRequest {
    public Long order_id;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/order/"+order_id+"/relation";
    }
}

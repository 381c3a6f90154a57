/*
 * Fetches a customer's orders by passing both ids through jointStr from BasicRequest and joining
 * the results into the path.
 */
package com.xm258.crm2.sale.model.request.order;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class OrderGetRequest extends BasicRequest {
    public Long customer_id;
    public Long id;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer" + jointStr(customer_id) + "/order" + jointStr(id);
    }
}

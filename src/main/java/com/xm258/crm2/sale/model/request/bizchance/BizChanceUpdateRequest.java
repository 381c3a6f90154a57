/*
 * Updates one business record whose id alone shapes the path .../customer/business/{id}; it
 * carries the same fields as BizChanceCreateRequest plus that id.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.OrderProductModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.HashMap;
import java.util.List;

public class BizChanceUpdateRequest extends BasicRequest {

    public long id;
    public String name;
    public long flow_id;
    /**
     * Carried here but, unlike in BizChanceCreateRequest, not used in the path.
     */
    public long customer_id;
    public double expected_money;
    public long expected_time;
    public HashMap<String, Object> custom_fields;
    public List<OrderProductModel> products;


    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + id;
    }
}

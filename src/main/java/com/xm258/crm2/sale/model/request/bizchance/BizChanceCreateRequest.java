/*
 * Only customer_id shapes the path, nesting the new record as .../customer/{customer_id}/business;
 * every other field travels outside the path.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.OrderProductModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.HashMap;
import java.util.List;

/**
 * 创建的基本信息
 */
public class BizChanceCreateRequest extends BasicRequest {

    public String name;
    public long flow_id;
    public long customer_id;
    /**
     * Primitive fields such as expected_money and expected_time read 0 if never set, whereas
     * custom_fields and products stay null.
     */
    public double expected_money;
    public long expected_time;
    public HashMap<String, Object> custom_fields;
    public List<OrderProductModel> products;


    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/" + customer_id + "/business";
    }
}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.HashMap;

/**
 * Updates one customer at /customer/{id}. Boxed fields can stay null when unset, unlike primitives
 * that default to 0, and type "updateCustomer" selects the update.
 */
public class ServiceCustomerUpdateRequest extends BasicRequest {
    /*
        客户id
     */
    public Long customer_id;

    /*
        新的公海Id
     */
    public Long new_open_sea_id;

    /*
    是否重要
    */
    public Integer is_important;

    /*
    客户地址
    */
    public String customer_address;

    /*
    客户名字
    */
    public String name;

    /*
    自定义字段
    */
    public HashMap<String,Object> custom_fields;

    /*
        自定义type, 决定更新字段
     */
    public String type = "updateCustomer";

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer/").append(customer_id).toString();
    }
}

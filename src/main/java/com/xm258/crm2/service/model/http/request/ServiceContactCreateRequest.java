package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.HashMap;

/**
 * Creates a contact under one customer; customer_id places it in the path.
 */
public class ServiceContactCreateRequest extends BasicRequest {

    //客户ID
    public long customer_id;
    //联系人姓名
    public String name;
    //联系人微信号
    public String wechat_name;
    //联系人电话
    public String mobile;
    //联系人邮箱
    public String email;
    //自定义字段
    public HashMap<String, Object> custom_fields;

    @Override
    public String getHttpRequestPath() {
        // customer_id defaults to 0 if never set, giving /customer/0/contact.
        return ModuleHostUrls.getServiceUrl() + "/customer/" + customer_id + "/contact";
    }


    @Override
    public String toString() {
        // Builds text from the fields as they are at call time, for logging.
        return "ServiceContactCreateRequest{" +
                "customer_id=" + customer_id +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", custom_fields=" + custom_fields +
                '}';
    }
}

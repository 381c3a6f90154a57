package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.Map;

/**
 * Edits one contact; only id goes into the path.
 */
public class ServiceContactEditRequest extends BasicRequest {

    //联系人ID
    public long id;
    //客户ID
    public Long customer_id;
    //联系人姓名
    public String name;
    //联系人微信号
    public String wechat_name;
    //联系人电话
    public String mobile;
    //联系人邮箱
    public String email;
    //是否主联系人，0:否、1：是
    public Integer is_primary;
    //自定义字段
    public Map<String, Object> custom_fields;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/contact/" + id;
    }

}

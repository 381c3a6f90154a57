package com.xm258.crm2.service.model.http.request;


import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceGroupAddRequest extends BasicRequest {
    /*
    组名
    */
    public String name;//组名

    /*
    组描述
    */
    public String description;

    /*
    排序
    */
    public Integer order;

    @Override
    public String getHttpRequestPath() {
        // Same path as ServiceGroupRefreshRequest; order is boxed, so it can be left null.
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+"group";
    }
}

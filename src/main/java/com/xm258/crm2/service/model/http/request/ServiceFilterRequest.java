package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceFilterRequest extends BasicRequest {

    public Long identity;
    /**
     * 模块
     */
    public Long module;

    @Override
    public String getHttpRequestPath() {
        // identity and module are boxed Longs and stay null until they are set.
        return ModuleHostUrls.getServiceUrl()+"/custom/view/increment";
    }

}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceExecutionSetImportanceRequest extends BasicRequest {

    /*
    执行id
    */
    public Long id;

    /*
    修改后的值
    */
    public int is_importance;

    /**
     * Stores the flag as 1 or 0; a null id shows as the text null in the path.
     */
    public ServiceExecutionSetImportanceRequest(Long id, boolean isImportance) {
        this.id = id;
        this.is_importance = isImportance ? 1 : 0;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+"executive"+"/"+id;
    }
}

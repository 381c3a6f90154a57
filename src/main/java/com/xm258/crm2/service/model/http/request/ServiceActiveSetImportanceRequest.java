package com.xm258.crm2.service.model.http.request;


import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceActiveSetImportanceRequest extends BasicRequest {

    public Long id;
    public int is_importance;

    public ServiceActiveSetImportanceRequest(Long id, boolean important) {
        this.id = id;
        // The flag is stored as an int: true gives 1, false gives 0.
        this.is_importance = important ? 1 : 0;
    }

    @Override
    public String getHttpRequestPath() {
        // Same path as ServiceActiveGetRequest for the same id.
        return ModuleHostUrls.getServiceUrl() + "/customer/activity/" + id;
    }
}

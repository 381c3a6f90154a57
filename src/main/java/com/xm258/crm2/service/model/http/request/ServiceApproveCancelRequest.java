package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceApproveCancelRequest extends BasicRequest {
    public Long id;
    public Integer form_id;

    public ServiceApproveCancelRequest(Long id, Integer form_id) {
        this.id = id;
        this.form_id = form_id;
    }

    /**
     * Only id goes into the path. A null id is concatenated as the text null.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/cancel/approve/" + id;
    }
}

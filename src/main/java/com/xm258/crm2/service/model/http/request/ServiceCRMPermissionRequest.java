package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Carries no fields; the path alone names the permission query.
 */
public class ServiceCRMPermissionRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/permission";
    }

}

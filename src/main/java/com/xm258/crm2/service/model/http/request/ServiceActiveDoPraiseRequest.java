package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Praises one activity; an activity_id of 0 still yields a path.
 */
public class ServiceActiveDoPraiseRequest extends BasicRequest {

    public long activity_id;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/activity/" + activity_id + "/praise";
    }

}

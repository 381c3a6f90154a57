package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Asks for activity praise changes of one customer; customer_id goes into the path.
 */
public class ServiceActivePraiseIncrementRequest extends BasicRequest {

    public long customer_id;
    public long identity;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/" + customer_id + "/activity/praise/increment";
    }

}

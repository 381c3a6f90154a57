package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Asks for activity comment changes of one customer; customer_id goes into the path.
 */
public class ServiceActiveCommentIncrementRequest extends BasicRequest {

    public long customer_id;
    public long identity;

    @Override
    public String getHttpRequestPath() {
        // A customer_id left at 0 still builds a path, with 0 as the ID.
        return ModuleHostUrls.getServiceUrl() + "/customer/" + customer_id + "/activity/comment/increment";
    }

}

package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Deletes one or more contacts named by a single ids string, e.g. "5,17".
 */
public class ServiceContactDeleteRequest extends BasicRequest {

    //联系人id列表，多个id需逗号隔开
    public String ids;
    /**
     * Stays null when built with the empty constructor.
     */
    public String reason;

    public ServiceContactDeleteRequest() {
    }

    public ServiceContactDeleteRequest(String ids, String reason) {
        this.ids = ids;
        this.reason = reason;
    }

    @Override
    public String getHttpRequestPath() {
        // No ID is in the path, so only ids says which contacts are meant.
        return ModuleHostUrls.getServiceUrl() + "/customer/contact";
    }
}

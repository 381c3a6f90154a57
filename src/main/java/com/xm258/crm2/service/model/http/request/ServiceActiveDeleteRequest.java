package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Deletes one or more activities named by a single ids string, e.g. "3,8,21".
 */
public class ServiceActiveDeleteRequest extends BasicRequest {

    //跟进id列表，多个id需逗号隔开
    public String ids;
    //删除原因
    public String reason;

    public ServiceActiveDeleteRequest() {
    }

    public ServiceActiveDeleteRequest(String ids, String reason) {
        this.ids = ids;
        this.reason = reason;
    }

    @Override
    public String getHttpRequestPath() {
        // No ID is in the path, so only ids says which activities are meant.
        return ModuleHostUrls.getServiceUrl() + "/customer/activity";
    }

}

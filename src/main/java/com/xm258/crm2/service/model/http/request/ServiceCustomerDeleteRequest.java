package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Deletes or gives up customers named by a single ids string, e.g. "12,40".
 */
public class ServiceCustomerDeleteRequest extends BasicRequest {

    //客户ID列表，多个id需逗号隔开
    public String ids;
    //删除、放弃原因
    public String reason;

    /**
     * The only constructor, so ids and reason are always given at creation, though either may be
     * null.
     */
    public ServiceCustomerDeleteRequest(String ids, String reason) {
        this.ids = ids;
        this.reason = reason;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer").toString();
    }

}

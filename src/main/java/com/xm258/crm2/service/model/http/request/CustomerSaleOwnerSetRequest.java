package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class CustomerSaleOwnerSetRequest extends BasicRequest {
    /*
    客户id
    */
    protected long customer_id;//客户id

    /*
    负责人身份id
    */
    protected long owner_uid;

    /**
     * Both ids are fixed at construction and are protected, so only subclasses or this package can
     * change them.
     */
    public CustomerSaleOwnerSetRequest(long customer_id, long owner_uid) {
        this.customer_id = customer_id;
        this.owner_uid = owner_uid;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+customer_id+"/"+"service"+"/"+"owner";
    }
}

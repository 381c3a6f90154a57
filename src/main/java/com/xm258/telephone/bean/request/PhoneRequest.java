package com.xm258.telephone.bean.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.telephone.config.SalesCrmHost;

/**
 * Request for the incremental customer mobile list, asking for at most 500 entries by default.
 */
public class PhoneRequest extends BasicRequest {

    public long identity;
    public int limit = 500;


    @Override
    public String getHttpRequestPath() {
        // The host is read on every call, so a changed CRM host applies to the next request.
        return SalesCrmHost.getSalesCrmHostUrl() + "/customer/mobile/increment";
    }


}

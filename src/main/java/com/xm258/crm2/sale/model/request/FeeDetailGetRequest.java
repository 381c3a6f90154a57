package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * One fee with its form values and approval.
 */
public class FeeDetailGetRequest extends BasicRequest {
    private long id;//费用ID

    public FeeDetailGetRequest(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/fee/" + id;
    }
}

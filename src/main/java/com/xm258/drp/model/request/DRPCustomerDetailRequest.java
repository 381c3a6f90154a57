/*
 * Fetches one DRP customer; the subclass supplies the id, so "12" gives getDrpUrl() +
 * "/customer/12".
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * 描述：客户详情
 */
public abstract class DRPCustomerDetailRequest extends BasicRequest {

    protected abstract String getCustomerId();

    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl()+"/customer/"+getCustomerId();
    }
}

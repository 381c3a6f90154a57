/*
 * Requests cooperator increments for one business record, taking business_id and identity together
 * in the constructor so both are set before the path is built, e.g. 7 gives
 * .../customer/business/7/cooperator/increment.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceCooperatorIncrementRequest extends BasicRequest {
    public long business_id;
    public long identity;

    public BizChanceCooperatorIncrementRequest(long business_id, long identity) {
        this.business_id = business_id;
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/cooperator/increment";
    }
}

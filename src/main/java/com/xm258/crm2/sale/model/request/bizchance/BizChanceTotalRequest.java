/*
 * Reads totals for one business record; business_id is private, declared after the methods, and
 * must be set through setBusiness_id before the path .../customer/business/{business_id}/total is
 * built.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceTotalRequest extends BasicRequest {


    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/total";
    }

    public long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(long business_id) {
        this.business_id = business_id;
    }

    private long business_id;

}

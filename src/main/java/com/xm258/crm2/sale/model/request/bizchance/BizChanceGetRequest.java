package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * One business chance (DBBizChance).
 */
public class BizChanceGetRequest extends BasicRequest {
    private long id;

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + id;
    }
}

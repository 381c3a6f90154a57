/*
 * Targets business records in bulk; the path is fixed, so the ids string passed to the constructor
 * is the only field here naming the records.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceDeleteRequest extends BasicRequest {

    public String ids;

    public BizChanceDeleteRequest(String ids) {
        this.ids = ids;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business";
    }
}

/*
 * Reads the cooperators of a business record; the constructor sets business_id, which the path
 * .../customer/business/{business_id}/cooperator needs, and BizChanceAddCooperatorRequest builds
 * the same path.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceGetCooperatorRequest extends BasicRequest {


    public BizChanceGetCooperatorRequest(long business_id) {
        this.business_id = business_id;
    }

    public long business_id;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/cooperator";
    }
}

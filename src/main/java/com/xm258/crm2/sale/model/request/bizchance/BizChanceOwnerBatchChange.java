/*
 * Batch request at .../customer/business/owner, sharing that path with
 * BizChanceMultiChangeOwnerRequest but carrying only ids.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceOwnerBatchChange extends BasicRequest {

    public String ids;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/owner";
    }
}

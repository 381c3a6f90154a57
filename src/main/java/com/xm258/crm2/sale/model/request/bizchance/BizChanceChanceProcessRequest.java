/*
 * Targets .../customer/business/{business_id}/flow; new_flow_id is kept out of the path and reads
 * 0 if never set.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceChanceProcessRequest extends BasicRequest {

    public long new_flow_id;
    public long business_id;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/flow";
    }
}

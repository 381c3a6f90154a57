/*
 * Extends ExecutionCreateRequest with the business_id used in
 * .../customer/business/{business_id}/executive; stage_id is boxed, may stay null and is kept out
 * of the path.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.crm2.sale.model.request.ExecutionCreateRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceAddExecutionRequest extends ExecutionCreateRequest {

    public long business_id;
    public Long stage_id;


    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/executive";
    }
}

/*
 * Request for a business record's activity increments; getHttpRequestPath joins the ModuleHostUrls
 * host with business_id, so 42 yields .../customer/business/42/activity/increment, and identity
 * stays out of the path.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceActiveIncrementRequest extends BasicRequest {

    public long business_id;
    public long identity;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/activity/increment";
    }
}

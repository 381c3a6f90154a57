/*
 * Names one execution record through the path alone: business_id then id, e.g. 3 and 9 give
 * .../customer/business/3/executive/9.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceDeleteExecutionRequest extends BasicRequest {

    public long business_id;
    public long id;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/executive/" + id;
    }
}
